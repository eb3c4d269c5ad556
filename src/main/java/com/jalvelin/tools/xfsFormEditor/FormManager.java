package com.jalvelin.tools.xfsFormEditor;

/**
 * Manages all the forms (frames) and their components
 */

public class FormManager {
	/**
	 * MyFormTable contains forms, the entries are sorted by form names
	 */
    private SortedList myFormTable;

    /**
     * Standard constructor
     */
    public FormManager() {
        // Every int parameter named frame is a position in this list, so positions can point to a
        // different form after adding, removing or sorting.
        myFormTable = new SortedList();
    }

    /**
     * sort all forms (frames) with respect to the name
     */
    public void sortFrames() {
        // Positions obtained before sorting may refer to other forms afterwards.
        myFormTable.sort();
    }

    /**
     * Sort all components of the frame with the specific position
     * @param frame the position of the frame
     */
    public void sortComponents(final int frame) {
        getForm(frame).sortComponents();
    }

    /**
     * Add new frame
     * @param frame frame to be added (alias)
     */
    public void addFrame(final XfsFrame frame) {
        // Each call wraps the frame in a new Form with no components; a frame added twice gets two
        // entries, and lookups find the first.
        myFormTable.add(new Form(frame));
    }
    
    /**
     * Remove frame
     * @param frame the position of the frame which will be removed
     */
    public void removeFrame(final int frame) {
        myFormTable.remove(frame);
    }
    
    /**
     * Remove all forms
     */
    public void removeAll() {
        myFormTable.clear();    
    }

    /**
     * Remove the component of a frame
     * @param component the position of the component in the frame
     * @param frame the position of the frame
     */
    public void removeComponentFromFrame(final int component, final int frame) {
        getForm(frame).removeComponent(component);
    }

    /**
     * Add component to frame
     * @param component the component to be added into a frame
     * @param frame the position of the frame the component will be added
     */
    public void addComponentToFrame(final XfsComponent component, final int frame) {
        getForm(frame).addComponent(component);
    }
    
    /**
     * Add component to frame
     * @param xfsComponent the component to be added into a frame
     * @param xfsFrame the frame where the component will be added
     */
    public void addComponentToFrame(final XfsComponent xfsComponent, final XfsFrame xfsFrame) {
        // A null or unknown frame is ignored and nothing is added.
        final int pos = getFramePosition(xfsFrame);
        if (pos != -1) {
        	getForm(pos).addComponent(xfsComponent);
        }
    }
    
    /**
     * get all names of all forms
     * @return String[] contains an element for every form
     */
    public String[] getAllFormNames() {
        final String[] names = new String[myFormTable.size()];
        
        for(int i = 0; i < myFormTable.size(); ++i) {
            names[i] = getForm(i).getXfsFrame().getName();
        }
        return names;
    }
    
    /**
     * Get all existing forms
     * @return array containing all forms
     */
    public XfsForm[] getAllXfsForms() {
        final XfsForm[] forms = new XfsForm[myFormTable.size()];
        
        for (int i = 0; i < myFormTable.size(); ++i) {
        	forms[i] = getForm(i).getXfsFrame().getXfsForm();
        }
        
        return forms;
    }
    
    /**
     * Get number of stored forms
	 * @return number of forms in the form table
	 */
	public int size() {
		return myFormTable.size();
	}

	/**
	 * get all names of all components
	 * @param frame the frame where the components are located
     * @return String[] contains an element for every component
	 */
    public String[] getAllComponentNames(final int frame) {
        return getForm(frame).getAllComponentNames();
    }

    /**
     * get all components of a frame
     * @param frame the frame containing the forms
     * @return Object[] containing all components
     */
    public Object[] getAllComponents(final int frame) {
        return getForm(frame).getAllComponents();
    }

    /**
     * Get first component according to the sort order
     * @param frame the frame with the components
     * @return first component in the frame
     */
    public XfsComponent getFirstComponent(final int frame) {
        // Only a negative position is caught here; a position past the end is passed on to the
        // list.
        if ( frame < 0) { 
            return null;
        } else if (getForm(frame).numberOfComponents() > 0) {
            return getForm(frame).getComponent(0);
        } else {
            return null;
        }
    }
    
    /**
     * get the frames
     * @param frame the position of the frame
     * @return The XfsFrame of the frame
     */
    public XfsFrame getXfsFrame(final int frame) {
        return getForm(frame).getXfsFrame();
    }
    
    /**
     * get the position of the frame
     * @param xfsFrame the frame to look for
     * @return the position of the frame, or -1 if it is not found
     */
    public int getFramePosition(final XfsFrame xfsFrame) {
        if (xfsFrame == null) return -1;
        for (int i = 0; i < myFormTable.size(); ++i) {
        	// Matches by XfsFrame.equals; the first match wins.
        	if (getForm(i).getXfsFrame().equals(xfsFrame)) {
            	return i;
        	}
        }
        return -1;
    }
    
    /**
     * get the position of the component in a frame
     * @param component the desired component
     * @param frame the position of the frame where the component is located
     * @return the position of the component in the component table inside a frame
     */
    public int getComponentPosition(final XfsComponent component, final int frame) {
        return getForm(frame).getComponentPosition(component);
    }
    
    /**
     * get a frame from the frame table
     * @param frame the position of the frame
     * @return found the form at position frame
     */
    private Form getForm(final int frame) {
    	// Only addFrame inserts into the list, so every element is a Form.
    	return (Form) myFormTable.get(frame);
    }
    
    /**
     * get a component
     * @param frame the position of the frame
     * @param component the position of the component
     * @return the component specified by <code>component</code> in the frame <code>frame</code>
     */
    public XfsComponent getXfsComponent(final int frame, final int component) {
        return getForm(frame).getComponent(component);
    }

    /**
     * Class Form contains one frame and all its components, which are stored sorted with ascending component names.
     * Components can be added by their object and removed or retrieved by their position in the frame,
     * regarding the sorted order.
     */
    public class Form implements Comparable {
    	/**
    	 * holds the frame
    	 */
        private XfsFrame myXfsFrame;
        /**
         * holds all components as ascending sorted list
         */
        private SortedList myXfsComponents;

        /**
         * normal constructor for a form
         * @param frame the frame which should be stored in the form
         */
        public Form(final XfsFrame frame) {
            // Inner class, so every Form belongs to a FormManager; addFrame is what creates it.
            myXfsFrame = frame;
            myXfsComponents = new SortedList();
        }          

        /**
         * get the frame
         * @return the frame stored in the form
         */
        public XfsFrame getXfsFrame() {
            return myXfsFrame;
            
        }
        
        /**
         * add new component
         * @param component the component to be added
         */
        public void addComponent(final XfsComponent component) {
            myXfsComponents.add(component);
        }
        
        /**
         * remove a component
         * @param component the position of the component
         */
        public void removeComponent(final int component) {
            myXfsComponents.remove(component);
        }
        
        /**
         * get a component (alias) at <code>component</code> position
         * @param component the position of the component
         * @return the component specified by <code>component</code>
         */
        public XfsComponent getComponent(final int component) {
            return (XfsComponent) myXfsComponents.get(component);
        }
        
        /**
         * get all names of all components of the frame
         * @return String[] contains an element for every component
         */
        public String[] getAllComponentNames() {
            final int len = numberOfComponents();
            final String names[] = new String[len];
            for(int i = 0; i < len; ++i) {
                names[i] = ((XfsComponent) myXfsComponents.get(i)).getName();
            }
            return names;
        }
        
        /**
         * get all components of a frame
         * @return Object[] containing all components
         */
        public Object[] getAllComponents() {
            return myXfsComponents.toArray();
        }
        
        /**
         * number of components
         * @return number of stored components
         */
        public int numberOfComponents() {
        	return myXfsComponents.size();
        }

        /**
         * comparator in automatically called sort method
         * @param o the  to be compared object
         * @return the comparison of the frame names, or -1 if <code>o</code> is not a Form
         */
        public int compareTo (final Object o) {
        	// Orders by frame name with String.compareTo, which compares character codes: "Z"
        	// sorts before "a". A frame with a null name throws NullPointerException here.
        	if (o instanceof Form) {
        		return myXfsFrame.getName().compareTo(((Form)o).getXfsFrame().getName());
        	} else {
        		return -1;
        	}
        }
               
        /**
         * sort all components with respect to the name
         */
        public void sortComponents() {
            myXfsComponents.sort();
        }

        /**
         * find the desired component in the table
         * @param component the component to look for
         * @return the position of <code>component</code> in the frame, or -1 if it is not found
         */
        public int getComponentPosition(final XfsComponent component) {
            if(component == null) return -1;
            for (int i = 0; i < myXfsComponents.size(); ++i) {             
                // Matches by equals, so the first equal component is reported even if it is
                // another instance.
                if (getComponent(i).equals(component)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
