/*
 * Entry points returning a fresh plain builder or a RecyclerView builder.
 */
package com.braritor.xxt.clazz.parentcircle.common.view.popup;

public class PopupWindowCreator {

    public static PWBaseBuilder selectNormalMode() {
        return new PWBaseBuilder();
    }

    public static PWRvBuilder selectRvMode() {
        return new PWRvBuilder();
    }

}
