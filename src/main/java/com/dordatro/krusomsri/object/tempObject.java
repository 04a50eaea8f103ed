/*
 * Holds one item's values as plain strings: a time, an id, a free text with foreground and
 * background colours, a tooltip index, and first, last and can-select markers.
 */
package com.dordatro.krusomsri.object;

public class tempObject {
    /**
     * Every field, even the flag-like isfirst, islast and canselect, is a String that starts null;
     * nothing here parses or checks values, so callers must agree on the text format.
     */
    String time, id, freetext, freeforecolor, freebackcolor, tooltipindex, isfirst, islast, canselect;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFreeText() {
        return freetext;
    }

    public void setFreeText(String freetext) {
        this.freetext = freetext;
    }

    public String getFreeForeColor() {
        return freeforecolor;
    }

    public void setFreeForeColor(String freeforecolor) {
        this.freeforecolor = freeforecolor;
    }

    public String getFreeBackColor() {
        return freebackcolor;
    }

    public void setFreeBackColor(String freebackcolor) {
        this.freebackcolor = freebackcolor;
    }

    public String getToolTipIndex() {
        return tooltipindex;
    }

    public void setToolTipIndex(String tooltipindex) {
        this.tooltipindex = tooltipindex;
    }

    /**
     * Returns the raw string rather than a boolean, so callers compare the text themselves.
     */
    public String getIsFirst() {
        return isfirst;
    }

    public void setIsFirst(String isfirst) {
        this.isfirst = isfirst;
    }

    public String getIsLast() {
        return islast;
    }

    public void setIsLast(String islast) {
        this.islast = islast;
    }

    public String getCanSelect() {
        return canselect;
    }

    public void setCanSelect(String canselect) {
        this.canselect = canselect;
    }
}
