package com.braritor.xxt.base.fragment;

import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;

/**
 *
 * 一个用于实例化DialogFragment的工具类
 * DialogFragment在重新实例化时，（前提是之前实例化过，否则没这问题），默认构造方法无法传参。容易导致重新创建的过程出现异常。通知用Bundle来携带信息，要求比较高。并且每次在实例化时需要设置参数比较麻烦
 * 因此用此工具类进行创建，一处修改、处处生效。而且每次创建直接创建好了Bundle，直接就可以使用
 *
 */

public class DialogFragmentHelper extends MSDialogFragmentHelper {
}
