/*
 * Sorts contacts in place by display name. A contact whose isTeacher flag is "1" uses its user
 * name, and any other contact uses its student name. sortListByPinYin runs two full sorts: first
 * by Chinese collation of the names, then by English collation of the strings
 * GetSpellsUtil.getSpell returns for them. Collections.sort is stable, so the second pass sets the
 * final order and the first pass only decides ties between equal spellings.
 */
package com.braritor.xxt.mine.bridge.contacts.util;

import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * <p>目标：实现汉字的字母拼音排序
 * <p>工具：Java内置Comparator类
 */

public class SortListByPinYin {

    /**
     * <p>方法：ArrayList（List）之中的元素排序方法
     * <p>类型：List（<ArrayList>）
     * <p>标签：Java内置Comparator方法
     */
    public static void sortListByPinYin(List<ContactsBean> list) {
        //单字汉字
        sortListByChinese(list);
        //单字是英语字符
        sortListByEnglish(list);
    }

    /**
     * <p>方法：单字是汉字的，按照汉字的拼音顺序先后
     * <p>类型：List（<ArrayList>）
     * <p>标签：Java内置Comparator方法
     */
    public static void sortListByChinese(List<ContactsBean> list) {
        Collections.sort(list, new Comparator<ContactsBean>() {

            @Override
            public int compare(ContactsBean lhs, ContactsBean rhs) {
                String o1;
                String o2;
                // A null isTeacher flag throws here.
                if (lhs.getIsTeacher().equals("1")) {
                    o1 = lhs.getUserName();
                } else {
                    o1 = lhs.getStudentName();
                }

                if (rhs.getIsTeacher().equals("1")) {
                    o2 = rhs.getUserName();
                } else {
                    o2 = rhs.getStudentName();
                }

                // A new Chinese collator is fetched for every comparison.
                Collator collator = Collator.getInstance(Locale.CHINESE);
                return collator.compare(o1, o2);
            }
        });
    }


    /**
     * <p>方法：单字是英文字符，按照字母表顺序
     * <p>类型：List（<ArrayList>）
     * <p>标签：Java内置Comparator方法
     */
    public static void sortListByEnglish(List<ContactsBean> list) {
        Collections.sort(list, new Comparator<ContactsBean>() {

            @Override
            public int compare(ContactsBean lhs, ContactsBean rhs) {
                // Names are chosen as in the Chinese pass but compared only after conversion by
                // GetSpellsUtil.getSpell.
                String o1 = GetSpellsUtil.getSpell(lhs.getIsTeacher().equals("1")
                        ? lhs.getUserName() : lhs.getStudentName());
                String o2 = GetSpellsUtil.getSpell(rhs.getIsTeacher().equals("1")
                        ? rhs.getUserName() : rhs.getStudentName());

                Collator collator = Collator.getInstance(Locale.ENGLISH);
                return collator.compare(o1, o2);
            }
        });
    }
}
