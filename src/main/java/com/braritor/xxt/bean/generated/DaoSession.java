/*
 * Builds one greenDAO session over a single database by taking a shared map of per-table DaoConfig
 * templates. Each of the 25 entity DAOs gets its own copy of its template with an identity scope
 * of the requested type, and is then constructed against this session and registered under its
 * entity class. After construction the session holds fixed references. Callers reach a table
 * either through the typed getters or through the inherited generic methods of AbstractDaoSession,
 * which look DAOs up by entity class. clear() empties every identity scope in one call, so cached
 * entity instances are dropped across all tables together.
 */
package com.braritor.xxt.bean.generated;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.AttendanceBean;
import com.braritor.xxt.bean.Child;
import com.braritor.xxt.bean.ClassMsgBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.Department;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.bean.SemestersBean;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.bean.StudentGroup;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.contacts.dao.TempContactsBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per entity DAO, each a private clone of the template from the constructor's map.
     * Besides table metadata it carries this session's identity scope for that table, which is
     * what clear() empties.
     */
    private final DaoConfig albumImageBeanDaoConfig;
    private final DaoConfig albumInfoBeanDaoConfig;
    private final DaoConfig semestersBeanDaoConfig;
    private final DaoConfig zanListBeanDaoConfig;
    private final DaoConfig applyBeanDaoConfig;
    private final DaoConfig attendanceBeanDaoConfig;
    private final DaoConfig childDaoConfig;
    private final DaoConfig classMsgBeanDaoConfig;
    private final DaoConfig clazzDaoConfig;
    private final DaoConfig contactsBeanDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig discussListBeanDaoConfig;
    private final DaoConfig examBeanDaoConfig;
    private final DaoConfig homeworkBeanDaoConfig;
    private final DaoConfig hornBeanDaoConfig;
    private final DaoConfig iMMessageBeanDaoConfig;
    private final DaoConfig imageGridViewBeanDaoConfig;
    private final DaoConfig parentCircleListBeanDaoConfig;
    private final DaoConfig parentCircleNewMsgBeanDaoConfig;
    private final DaoConfig schMessageBeanDaoConfig;
    private final DaoConfig schoolDataBeanDaoConfig;
    private final DaoConfig shareFileBeanDaoConfig;
    private final DaoConfig studentGroupDaoConfig;
    private final DaoConfig studentScoreBeanDaoConfig;
    private final DaoConfig tempContactsBeanDaoConfig;

    /**
     * DAO instances are built once in the constructor from the matching config above. Because they
     * are final, every getter returns the same object for the whole life of the session.
     */
    private final AlbumImageBeanDao albumImageBeanDao;
    private final AlbumInfoBeanDao albumInfoBeanDao;
    private final SemestersBeanDao semestersBeanDao;
    private final ZanListBeanDao zanListBeanDao;
    private final ApplyBeanDao applyBeanDao;
    private final AttendanceBeanDao attendanceBeanDao;
    private final ChildDao childDao;
    private final ClassMsgBeanDao classMsgBeanDao;
    private final ClazzDao clazzDao;
    private final ContactsBeanDao contactsBeanDao;
    private final DepartmentDao departmentDao;
    private final DiscussListBeanDao discussListBeanDao;
    private final ExamBeanDao examBeanDao;
    private final HomeworkBeanDao homeworkBeanDao;
    private final HornBeanDao hornBeanDao;
    private final IMMessageBeanDao iMMessageBeanDao;
    private final ImageGridViewBeanDao imageGridViewBeanDao;
    private final ParentCircleListBeanDao parentCircleListBeanDao;
    private final ParentCircleNewMsgBeanDao parentCircleNewMsgBeanDao;
    private final SchMessageBeanDao schMessageBeanDao;
    private final SchoolDataBeanDao schoolDataBeanDao;
    private final ShareFileBeanDao shareFileBeanDao;
    private final StudentGroupDao studentGroupDao;
    private final StudentScoreBeanDao studentScoreBeanDao;
    private final TempContactsBeanDao tempContactsBeanDao;

    /**
     * type selects the identity scope each config gets. For example, IdentityScopeType.Session
     * makes repeated loads of the same key return the same cached object, while None skips that
     * caching. daoConfigMap must hold an entry for every one of the 25 DAO classes below. A
     * missing key makes get return null, the clone call after it throws a NullPointerException,
     * and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database for its inherited helpers, such as running work
        // inside a transaction with runInTx.
        super(db);

        // Each config is cloned before initIdentityScope so the scope lands on this session's
        // copy. The templates in the shared map stay unchanged, and another session made from the
        // same map gets separate caches instead of sharing entity instances with this one.
        albumImageBeanDaoConfig = daoConfigMap.get(AlbumImageBeanDao.class).clone();
        albumImageBeanDaoConfig.initIdentityScope(type);

        albumInfoBeanDaoConfig = daoConfigMap.get(AlbumInfoBeanDao.class).clone();
        albumInfoBeanDaoConfig.initIdentityScope(type);

        semestersBeanDaoConfig = daoConfigMap.get(SemestersBeanDao.class).clone();
        semestersBeanDaoConfig.initIdentityScope(type);

        zanListBeanDaoConfig = daoConfigMap.get(ZanListBeanDao.class).clone();
        zanListBeanDaoConfig.initIdentityScope(type);

        applyBeanDaoConfig = daoConfigMap.get(ApplyBeanDao.class).clone();
        applyBeanDaoConfig.initIdentityScope(type);

        attendanceBeanDaoConfig = daoConfigMap.get(AttendanceBeanDao.class).clone();
        attendanceBeanDaoConfig.initIdentityScope(type);

        childDaoConfig = daoConfigMap.get(ChildDao.class).clone();
        childDaoConfig.initIdentityScope(type);

        classMsgBeanDaoConfig = daoConfigMap.get(ClassMsgBeanDao.class).clone();
        classMsgBeanDaoConfig.initIdentityScope(type);

        clazzDaoConfig = daoConfigMap.get(ClazzDao.class).clone();
        clazzDaoConfig.initIdentityScope(type);

        contactsBeanDaoConfig = daoConfigMap.get(ContactsBeanDao.class).clone();
        contactsBeanDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        discussListBeanDaoConfig = daoConfigMap.get(DiscussListBeanDao.class).clone();
        discussListBeanDaoConfig.initIdentityScope(type);

        examBeanDaoConfig = daoConfigMap.get(ExamBeanDao.class).clone();
        examBeanDaoConfig.initIdentityScope(type);

        homeworkBeanDaoConfig = daoConfigMap.get(HomeworkBeanDao.class).clone();
        homeworkBeanDaoConfig.initIdentityScope(type);

        hornBeanDaoConfig = daoConfigMap.get(HornBeanDao.class).clone();
        hornBeanDaoConfig.initIdentityScope(type);

        iMMessageBeanDaoConfig = daoConfigMap.get(IMMessageBeanDao.class).clone();
        iMMessageBeanDaoConfig.initIdentityScope(type);

        imageGridViewBeanDaoConfig = daoConfigMap.get(ImageGridViewBeanDao.class).clone();
        imageGridViewBeanDaoConfig.initIdentityScope(type);

        parentCircleListBeanDaoConfig = daoConfigMap.get(ParentCircleListBeanDao.class).clone();
        parentCircleListBeanDaoConfig.initIdentityScope(type);

        parentCircleNewMsgBeanDaoConfig = daoConfigMap.get(ParentCircleNewMsgBeanDao.class).clone();
        parentCircleNewMsgBeanDaoConfig.initIdentityScope(type);

        schMessageBeanDaoConfig = daoConfigMap.get(SchMessageBeanDao.class).clone();
        schMessageBeanDaoConfig.initIdentityScope(type);

        schoolDataBeanDaoConfig = daoConfigMap.get(SchoolDataBeanDao.class).clone();
        schoolDataBeanDaoConfig.initIdentityScope(type);

        shareFileBeanDaoConfig = daoConfigMap.get(ShareFileBeanDao.class).clone();
        shareFileBeanDaoConfig.initIdentityScope(type);

        studentGroupDaoConfig = daoConfigMap.get(StudentGroupDao.class).clone();
        studentGroupDaoConfig.initIdentityScope(type);

        studentScoreBeanDaoConfig = daoConfigMap.get(StudentScoreBeanDao.class).clone();
        studentScoreBeanDaoConfig.initIdentityScope(type);

        // Last of the 25 config copies. All config fields are final, so each must be assigned here
        // before the DAOs that read them are created.
        tempContactsBeanDaoConfig = daoConfigMap.get(TempContactsBeanDao.class).clone();
        tempContactsBeanDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because a greenDAO
        // DAO takes its scope from the config it is constructed with. Passing this ties each DAO
        // to this session rather than to any other session over the same database.
        albumImageBeanDao = new AlbumImageBeanDao(albumImageBeanDaoConfig, this);
        albumInfoBeanDao = new AlbumInfoBeanDao(albumInfoBeanDaoConfig, this);
        semestersBeanDao = new SemestersBeanDao(semestersBeanDaoConfig, this);
        zanListBeanDao = new ZanListBeanDao(zanListBeanDaoConfig, this);
        applyBeanDao = new ApplyBeanDao(applyBeanDaoConfig, this);
        attendanceBeanDao = new AttendanceBeanDao(attendanceBeanDaoConfig, this);
        childDao = new ChildDao(childDaoConfig, this);
        classMsgBeanDao = new ClassMsgBeanDao(classMsgBeanDaoConfig, this);
        clazzDao = new ClazzDao(clazzDaoConfig, this);
        contactsBeanDao = new ContactsBeanDao(contactsBeanDaoConfig, this);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        discussListBeanDao = new DiscussListBeanDao(discussListBeanDaoConfig, this);
        examBeanDao = new ExamBeanDao(examBeanDaoConfig, this);
        homeworkBeanDao = new HomeworkBeanDao(homeworkBeanDaoConfig, this);
        hornBeanDao = new HornBeanDao(hornBeanDaoConfig, this);
        iMMessageBeanDao = new IMMessageBeanDao(iMMessageBeanDaoConfig, this);
        imageGridViewBeanDao = new ImageGridViewBeanDao(imageGridViewBeanDaoConfig, this);
        parentCircleListBeanDao = new ParentCircleListBeanDao(parentCircleListBeanDaoConfig, this);
        parentCircleNewMsgBeanDao = new ParentCircleNewMsgBeanDao(parentCircleNewMsgBeanDaoConfig, this);
        schMessageBeanDao = new SchMessageBeanDao(schMessageBeanDaoConfig, this);
        schoolDataBeanDao = new SchoolDataBeanDao(schoolDataBeanDaoConfig, this);
        shareFileBeanDao = new ShareFileBeanDao(shareFileBeanDaoConfig, this);
        studentGroupDao = new StudentGroupDao(studentGroupDaoConfig, this);
        studentScoreBeanDao = new StudentScoreBeanDao(studentScoreBeanDaoConfig, this);
        tempContactsBeanDao = new TempContactsBeanDao(tempContactsBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so inherited generic calls such as
        // insert(entity) or load(Class, key) find the right table from the object or class alone.
        // A generic call for a class that is not registered here fails, because the session has no
        // DAO to hand it to.
        registerDao(AlbumImageBean.class, albumImageBeanDao);
        registerDao(AlbumInfoBean.class, albumInfoBeanDao);
        registerDao(SemestersBean.class, semestersBeanDao);
        registerDao(ZanListBean.class, zanListBeanDao);
        registerDao(ApplyBean.class, applyBeanDao);
        registerDao(AttendanceBean.class, attendanceBeanDao);
        registerDao(Child.class, childDao);
        registerDao(ClassMsgBean.class, classMsgBeanDao);
        registerDao(Clazz.class, clazzDao);
        registerDao(ContactsBean.class, contactsBeanDao);
        registerDao(Department.class, departmentDao);
        registerDao(DiscussListBean.class, discussListBeanDao);
        registerDao(ExamBean.class, examBeanDao);
        registerDao(HomeworkBean.class, homeworkBeanDao);
        registerDao(HornBean.class, hornBeanDao);
        registerDao(IMMessageBean.class, iMMessageBeanDao);
        registerDao(ImageGridViewBean.class, imageGridViewBeanDao);
        registerDao(ParentCircleListBean.class, parentCircleListBeanDao);
        registerDao(ParentCircleNewMsgBean.class, parentCircleNewMsgBeanDao);
        registerDao(SchMessageBean.class, schMessageBeanDao);
        registerDao(SchoolDataBean.class, schoolDataBeanDao);
        registerDao(ShareFileBean.class, shareFileBeanDao);
        registerDao(StudentGroup.class, studentGroupDao);
        registerDao(StudentScoreBean.class, studentScoreBeanDao);
        // Each of the 25 entity classes is registered exactly once, paired with the DAO built from
        // its own config. ContactsBean and TempContactsBean come from a different package than the
        // other beans but are handled the same way.
        registerDao(TempContactsBean.class, tempContactsBeanDao);
    }
    
    /**
     * Drops every cached entity from all 25 identity scopes without touching any database row.
     * Afterwards, a load for a key that was cached builds a new object from the database, so
     * objects handed out earlier are no longer the ones later queries return. Call this when rows
     * were changed outside these DAOs, or the cache would keep serving stale instances.
     */
    public void clear() {
        albumImageBeanDaoConfig.clearIdentityScope();
        albumInfoBeanDaoConfig.clearIdentityScope();
        semestersBeanDaoConfig.clearIdentityScope();
        zanListBeanDaoConfig.clearIdentityScope();
        applyBeanDaoConfig.clearIdentityScope();
        attendanceBeanDaoConfig.clearIdentityScope();
        childDaoConfig.clearIdentityScope();
        classMsgBeanDaoConfig.clearIdentityScope();
        clazzDaoConfig.clearIdentityScope();
        contactsBeanDaoConfig.clearIdentityScope();
        departmentDaoConfig.clearIdentityScope();
        discussListBeanDaoConfig.clearIdentityScope();
        examBeanDaoConfig.clearIdentityScope();
        homeworkBeanDaoConfig.clearIdentityScope();
        hornBeanDaoConfig.clearIdentityScope();
        iMMessageBeanDaoConfig.clearIdentityScope();
        imageGridViewBeanDaoConfig.clearIdentityScope();
        parentCircleListBeanDaoConfig.clearIdentityScope();
        parentCircleNewMsgBeanDaoConfig.clearIdentityScope();
        schMessageBeanDaoConfig.clearIdentityScope();
        schoolDataBeanDaoConfig.clearIdentityScope();
        shareFileBeanDaoConfig.clearIdentityScope();
        studentGroupDaoConfig.clearIdentityScope();
        studentScoreBeanDaoConfig.clearIdentityScope();
        tempContactsBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The typed accessors return the final DAO fields set in the constructor, so callers share one
     * DAO per table per session instead of getting a new DAO on each call.
     */
    public AlbumImageBeanDao getAlbumImageBeanDao() {
        return albumImageBeanDao;
    }

    public AlbumInfoBeanDao getAlbumInfoBeanDao() {
        return albumInfoBeanDao;
    }

    public SemestersBeanDao getSemestersBeanDao() {
        return semestersBeanDao;
    }

    public ZanListBeanDao getZanListBeanDao() {
        return zanListBeanDao;
    }

    public ApplyBeanDao getApplyBeanDao() {
        return applyBeanDao;
    }

    public AttendanceBeanDao getAttendanceBeanDao() {
        return attendanceBeanDao;
    }

    public ChildDao getChildDao() {
        return childDao;
    }

    public ClassMsgBeanDao getClassMsgBeanDao() {
        return classMsgBeanDao;
    }

    /**
     * Clazz has its own DAO and identity scope, separate from those of StudentGroup or Child, so a
     * cached Clazz is found only in the scope held by clazzDaoConfig.
     */
    public ClazzDao getClazzDao() {
        return clazzDao;
    }

    public ContactsBeanDao getContactsBeanDao() {
        return contactsBeanDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public DiscussListBeanDao getDiscussListBeanDao() {
        return discussListBeanDao;
    }

    public ExamBeanDao getExamBeanDao() {
        return examBeanDao;
    }

    public HomeworkBeanDao getHomeworkBeanDao() {
        return homeworkBeanDao;
    }

    public HornBeanDao getHornBeanDao() {
        return hornBeanDao;
    }

    /**
     * The field keeps the lower-case name iMMessageBeanDao, while the getter name follows the type
     * name IMMessageBeanDao.
     */
    public IMMessageBeanDao getIMMessageBeanDao() {
        return iMMessageBeanDao;
    }

    public ImageGridViewBeanDao getImageGridViewBeanDao() {
        return imageGridViewBeanDao;
    }

    public ParentCircleListBeanDao getParentCircleListBeanDao() {
        return parentCircleListBeanDao;
    }

    public ParentCircleNewMsgBeanDao getParentCircleNewMsgBeanDao() {
        return parentCircleNewMsgBeanDao;
    }

    public SchMessageBeanDao getSchMessageBeanDao() {
        return schMessageBeanDao;
    }

    public SchoolDataBeanDao getSchoolDataBeanDao() {
        return schoolDataBeanDao;
    }

    public ShareFileBeanDao getShareFileBeanDao() {
        return shareFileBeanDao;
    }

    public StudentGroupDao getStudentGroupDao() {
        return studentGroupDao;
    }

    public StudentScoreBeanDao getStudentScoreBeanDao() {
        return studentScoreBeanDao;
    }

    /**
     * Same pattern as the getters above. TempContactsBeanDao is kept apart from ContactsBeanDao
     * with its own config and cache, so entities of the two classes never share an identity scope,
     * although clear() empties both at once.
     */
    public TempContactsBeanDao getTempContactsBeanDao() {
        return tempContactsBeanDao;
    }

}
