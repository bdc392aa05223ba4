package com.motorola.lwt;

/**
 * Keeps its members in a growable array. STYLE_CHECKBOX members are independent. Radio and list
 * styles keep one selected, and the first member added is selected automatically.
 */
public class CheckboxGroup {
    public static final int CHECKBOXGROUP_SELECTION_CHANGED = 1;

    /**
     * Starts with room for 5 members and grows by 5 when full.
     */
    private Checkbox[] itsCheckboxes = new Checkbox[5];
    private int checkboxCount = 0;
    ComponentListener listener = null;
    
    /**
     * Creates a CheckboxGroup with the given style.
     * @exception IllegalArgumentException if the style is invalid
     */
    public CheckboxGroup(int aStyle) throws IllegalArgumentException {
	// Only the three Checkbox style constants are valid.
	if( aStyle < Checkbox.STYLE_CHECKBOX || aStyle > Checkbox.STYLE_LIST_ITEM )
	   throw new IllegalArgumentException();
	style = aStyle;
    }
    
    /**
     * Gets the index of the currently selected checkbox.  For checkbox-style
     * groups this always returns -1; otherwise the highest index of a selected
     * checkbox is returned, or -1 if none is selected.
     */
    public int getSelectedIndex() {
	// Checkbox-style groups have no single selection, so they always return -1. The scan runs from
	// the end, so the highest selected index wins.
	if( style != Checkbox.STYLE_CHECKBOX ) {
	    for(int i=checkboxCount - 1; i >= 0; --i) {
	        if( itsCheckboxes[i].value )
		    return i;
	    }
	}
	return -1;
    }

    /**
     * Sets the component listener for this group.
     */
    public void setComponentListener(ComponentListener aListener) {
	listener = aListener;    
    }

    void dispatchComponentEvent(int aEvent) {
	if( listener != null ) {
            listener.processComponentEvent(this, aEvent);
        }
    }

    /**
     * Appends the given checkbox to this group.
     * @param aCheckbox the checkbox to add
     * @return       the index of the given checkbox
     */
    public synchronized int add(Checkbox aCheckbox) {
	insert(aCheckbox, checkboxCount);
	// insert increments checkboxCount, so the appended member sits at count - 1.
	return checkboxCount - 1;
    }

    /**
     * Inserts the given checkbox at the desired index, removing it from
     * any group it belonged to before.
     * @param aCheckbox the checkbox to insert
     * @param aIndex the index position at which to insert the checkbox
     */
    public synchronized void insert(Checkbox aCheckbox, int aIndex) {
	// Leaves any previous group first. If that group is this one, the count drops and aIndex is
	// clamped to the new count below.
	if( aCheckbox.itsGroup != null )
	    aCheckbox.itsGroup.remove(aCheckbox);
        if( aIndex < 0 )
            aIndex = 0;
        else if( aIndex > checkboxCount )
            aIndex = checkboxCount;

        // insert the new element
        if( checkboxCount == itsCheckboxes.length ) {
            Checkbox[] tmp = itsCheckboxes;
            itsCheckboxes = new Checkbox[checkboxCount + 5];
            System.arraycopy(tmp,0,itsCheckboxes,0,checkboxCount);
        }

        // shift all elements after aIndex
        if( aIndex < checkboxCount )
            System.arraycopy(itsCheckboxes,aIndex,itsCheckboxes,aIndex+1,checkboxCount-aIndex);
        itsCheckboxes[aIndex] = aCheckbox;
        ++checkboxCount;
        aCheckbox.itsGroup = this;
        // The group's style overrides the style the checkbox had before.
        aCheckbox.style = style;
        aCheckbox.preferredWidthChanged();
        aCheckbox.repaint();
        // In single-selection styles, the first member is selected. Every later member is forced
        // off, whatever state it had before.
        if( style != Checkbox.STYLE_CHECKBOX ) {
            if( checkboxCount == 1 ) {
                setSelectedIndex(0,true);
            }
            else aCheckbox.setValueImpl(false);
        }
    }

    /**
     * Removes the given checkbox from this group.
     * @param aCheckbox the Checkbox to be removed
     */
    public synchronized void remove(Checkbox aCheckbox) {
        // A checkbox that is not in this group is ignored without error.
        int idx = getIndex(aCheckbox);
        if( idx >= 0 )
            remove(idx);
    }

    int getIndex(Checkbox aCheckbox) {
	int i;
        for(i=checkboxCount - 1; i >= 0; --i) {
            if( itsCheckboxes[i] == aCheckbox )
                return i;
        }
        return -1;
    }

    /**
     * Gets the checkbox at the given index.
     * @param aIndex the index of the checkbox to be returned
     * @return      the checkbox at the given index
     * @exception   IndexOutOfBoundsException if index is invalid
     */
    public Checkbox getCheckbox(int aIndex) throws IndexOutOfBoundsException {
        if( aIndex < 0 || aIndex >= checkboxCount )
            throw new IndexOutOfBoundsException();
        return(itsCheckboxes[aIndex]);
    }

    /**
     * Gets the number of checkboxes in this group.
     * @return      the number of checkboxes  in this group
     */
    public int getCheckboxCount() {
        return checkboxCount;
    }

    /**
     * Removes the item at the specified index.
     * @param  aIndex the index of the item to be removed
     * @exception IndexOutOfBoundsException if the index is invalid
     */
    public synchronized void remove(int aIndex) throws IndexOutOfBoundsException {
        if( aIndex < 0 || aIndex >= checkboxCount )
            throw new IndexOutOfBoundsException();
        // When the selected member of a single-selection group is removed, the member that will
        // sit at index 0 is selected before the array shifts.
        if( style != Checkbox.STYLE_CHECKBOX && itsCheckboxes[aIndex].value )
            setSelectedIndex((aIndex == 0 && checkboxCount > 1) ? 1 : 0, true);
        itsCheckboxes[aIndex].itsGroup = null;
        int numToCopy = checkboxCount - aIndex - 1;
        if( numToCopy > 0 )
            System.arraycopy(itsCheckboxes, aIndex+1, itsCheckboxes, aIndex, numToCopy);
        --checkboxCount;
        // Clears the freed slot so the array keeps no reference to the removed checkbox.
        itsCheckboxes[checkboxCount] = null;
    }

    /**
     * Returns the selected state of the checkbox at the given index.
     * @param index the index of the checkbox
     * @exception   IndexOutOfBoundsException if index is invalid
     */
    public synchronized boolean isSelected(int index) throws IndexOutOfBoundsException {
        if( index < 0 || index >= checkboxCount )
            throw new IndexOutOfBoundsException();

        return itsCheckboxes[index].value;
    }


    /**
     * Sets the selected state of all checkboxes.
     * @param aFlags boolean array of new states for each checkbox
     * @exception   IllegalArgumentException if array length
     *		    isn't large enough
     */
    public synchronized void setSelectedFlags(boolean[] aFlags) {
	if( checkboxCount > 0 ) {
	    // A shorter array throws, and extra entries are ignored. An empty group never reads
	    // aFlags, so null is accepted.
	    if( aFlags.length >= checkboxCount ) {
		if( style == Checkbox.STYLE_CHECKBOX ) {
		    boolean isDirty = false;
    	    	    for(int i=checkboxCount-1; i >= 0; --i) {
        	        // |= does not short-circuit, so every member is updated. One group event
        	        // covers all the changes.
        	        isDirty |= itsCheckboxes[i].setValueImpl(aFlags[i]);
	            }
    	    	    if( isDirty )
    	    		dispatchComponentEvent(CHECKBOXGROUP_SELECTION_CHANGED);
    		}
    		else {
		    // The first true flag wins. If no flag is true, index 0 is selected.
		    for(int i=0; i < checkboxCount; ++i) {
		        if( aFlags[i] ) {
		            setSelectedIndex(i,true);
		            return;
		        }
		    }
		    setSelectedIndex(0,true);
		}
	    }
	    else throw new IllegalArgumentException();
	}
    }

    /**
     * Sets the selected state of the checkbox at the given index.
     * Checkbox-style groups set the state of that checkbox alone; all
     * other styles keep exactly one checkbox selected, so only a
     * <code>true</code> state has an effect.
     * @param aIndex the index of the checkbox to set
     * @param aState    <code>true</code> to set the checkbox to the "on" state;
     * 		   <code>false</code> to set it to the "off" state
     * @exception   IndexOutOfBoundsException if index is invalid
     */
    public synchronized void setSelectedIndex(int aIndex, boolean aState) {
	if( aIndex < 0 || aIndex >= checkboxCount )
	    throw new IndexOutOfBoundsException();
	if( style == Checkbox.STYLE_CHECKBOX ) {
	    if( itsCheckboxes[aIndex].setValueImpl(aState) )
		dispatchComponentEvent(CHECKBOXGROUP_SELECTION_CHANGED);
	}
	else if( aState ) {
	    int current = getSelectedIndex();
	    if( current != aIndex ) {
	        // current is -1 when no member is selected, so there is nothing to switch off.
	        if( current != -1 )
	            itsCheckboxes[current].setValueImpl(false);
                itsCheckboxes[aIndex].setValueImpl(true);
                dispatchComponentEvent(CHECKBOXGROUP_SELECTION_CHANGED);
            }
	}
    }


    /**
     * Stays 0 until the constructor sets it to 1, 2 or 3.
     */
    int style = 0;
}
