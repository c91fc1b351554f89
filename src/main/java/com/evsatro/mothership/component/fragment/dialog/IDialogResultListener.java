/*
 * Callback through which a dialog hands back a result of type T.
 */
package com.evsatro.mothership.component.fragment.dialog;

public interface IDialogResultListener<T> {
    void onDataResult(T result);
}
