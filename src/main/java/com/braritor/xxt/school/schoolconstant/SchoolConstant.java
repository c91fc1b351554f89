/*
 * Holds server-relative request paths for school photo and article actions, plus integer codes for
 * article categories. The paths start with a slash and carry no host part.
 */
package com.braritor.xxt.school.schoolconstant;

public class SchoolConstant {

    public final static String SCHOOL_GET_VIEWPAGER = "/school/photo/getViewPager.action";

    public final static String SCHOOL_GET_INTRODUCION = "/school/article/getIntroduction.action";

    public final static String SCHOOL_GET_ARTICLE = "/school/article/getArticle.action";
    //点击校园新闻，校园动态，校园荣誉，校园教育， 校园简介
    public final static String SCHOOL_GET_ALL_ARTICLE = "/school/article/getAllArticle.action";
    //点击详细页获取文章
    public final static String SCHOOL_GET_ONE_ARTICLE = "/school/article/getArticleById";

    /**
     * Category codes run from 1 to 5 with no gaps, one distinct value per category.
     */
    public final static int SCHOOL_NEWS = 1;
    public final static int SCHOOL_ANNOUNCEMENT = 2;
    public final static int SCHOOL_HONOR = 3;
    public final static int SCHOOL_EDUCATION = 4;
    public final static int SCHOOL_INTRODUCTION = 5;

}
