/*
 * Inherits every helper, such as showProgress, from MSDialogFragmentHelper unchanged.
 */
package com.braritor.xxt.base.fragment.dialogfragment;

import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;

public class DialogFragmentHelper extends MSDialogFragmentHelper {
}
