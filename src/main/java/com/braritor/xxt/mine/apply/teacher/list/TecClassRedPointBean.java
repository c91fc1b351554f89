/*
 * Pairs a Clazz with an int count used as that class's red-point number. The list adapter shows
 * the class name and picks a badge row when the count is above zero.
 */
package com.braritor.xxt.mine.apply.teacher.list;

import com.braritor.xxt.bean.Clazz;

public class TecClassRedPointBean{

    private Clazz clazz;

    private int redPointNum;

    public TecClassRedPointBean(Clazz clazz, int redPointNum) {
        this.clazz = clazz;
        this.redPointNum = redPointNum;
    }

    public Clazz getClazz() {
        return clazz;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public int getRedPointNum() {
        return redPointNum;
    }

    public void setRedPointNum(int redPointNum) {
        this.redPointNum = redPointNum;
    }
}
