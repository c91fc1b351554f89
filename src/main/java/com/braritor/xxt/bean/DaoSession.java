/*
 * Holds one DAO instance per entity type for a single session over a shared SQLiteDatabase. The
 * constructor takes the config map built by DaoMaster, copies each DaoConfig and gives the copy an
 * identity scope of the requested type. It then builds each DAO from its copy and registers it
 * under its entity class, so AbstractDaoSession's entity-based calls reach the right DAO. clear
 * empties those identity scopes, and the getters hand out the DAOs built once in the constructor.
 */
package com.braritor.xxt.bean;

import android.database.sqlite.SQLiteDatabase;

import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.contacts.dao.ContactsBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/** 
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoConfigs from DaoMaster; each carries the identity scope its DAO
     * works with, which clear() later empties.
     */
    private final DaoConfig childDaoConfig;
    private final DaoConfig collectonBeanDaoConfig;
    private final DaoConfig contactsBeanDaoConfig;
    private final DaoConfig schoolDataBeanDaoConfig;
    private final DaoConfig classMsgBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig discussListBeanDaoConfig;
    private final DaoConfig imageGridViewBeanDaoConfig;
    private final DaoConfig zanListBeanDaoConfig;
    private final DaoConfig parentCircleListBeanDaoConfig;
    private final DaoConfig semestersBeanDaoConfig;
    private final DaoConfig identitiesBeanDaoConfig;
    private final DaoConfig albumInfoBeanDaoConfig;
    private final DaoConfig albumImageBeanDaoConfig;
    private final DaoConfig clazzDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig studentScoreBeanDaoConfig;
    private final DaoConfig examBeanDaoConfig;
    private final DaoConfig applyBeanDaoConfig;
    private final DaoConfig shareFileBeanDaoConfig;
    private final DaoConfig iMMessageBeanDaoConfig;
    private final DaoConfig hornBeanDaoConfig;
    private final DaoConfig schMessageBeanDaoConfig;

    /**
     * Built once in the constructor and returned by the getters, so every caller using one session
     * shares the same DAO and its cache.
     */
    private final ChildDao childDao;
    private final CollectonBeanDao collectonBeanDao;
    private final ContactsBeanDao contactsBeanDao;
    private final SchoolDataBeanDao schoolDataBeanDao;
    private final ClassMsgBeanDao classMsgBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final DiscussListBeanDao discussListBeanDao;
    private final ImageGridViewBeanDao imageGridViewBeanDao;
    private final ZanListBeanDao zanListBeanDao;
    private final ParentCircleListBeanDao parentCircleListBeanDao;
    private final SemestersBeanDao semestersBeanDao;
    private final IdentitiesBeanDao identitiesBeanDao;
    private final AlbumInfoBeanDao albumInfoBeanDao;
    private final AlbumImageBeanDao albumImageBeanDao;
    private final ClazzDao clazzDao;
    private final DepartmentDao departmentDao;
    private final StudentScoreBeanDao studentScoreBeanDao;
    private final ExamBeanDao examBeanDao;
    private final ApplyBeanDao applyBeanDao;
    private final ShareFileBeanDao shareFileBeanDao;
    private final IMMessageBeanDao iMMessageBeanDao;
    private final HornBeanDao hornBeanDao;
    private final SchMessageBeanDao schMessageBeanDao;

    /**
     * daoConfigMap needs an entry for every DAO class below. A missing entry makes get return null
     * and the clone call throw NullPointerException, which is why DaoMaster registers the same
     * classes.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands db to AbstractDaoSession, the one database that all DAOs of this session work on.
        super(db);

        // clone gives this session its own config, so the identity scope set up next belongs to
        // this session only and is not shared with other sessions from the same DaoMaster.
        childDaoConfig = daoConfigMap.get(ChildDao.class).clone();
        // Creates the entity cache for this DAO according to type; it has to run before the DAO
        // below is built from this config.
        childDaoConfig.initIdentityScope(type);

        collectonBeanDaoConfig = daoConfigMap.get(CollectonBeanDao.class).clone();
        collectonBeanDaoConfig.initIdentityScope(type);

        // ContactsBean lives in another package and is imported above, yet its DAO gets the same
        // clone-and-scope setup as the others.
        contactsBeanDaoConfig = daoConfigMap.get(ContactsBeanDao.class).clone();
        contactsBeanDaoConfig.initIdentityScope(type);

        schoolDataBeanDaoConfig = daoConfigMap.get(SchoolDataBeanDao.class).clone();
        schoolDataBeanDaoConfig.initIdentityScope(type);

        classMsgBeanDaoConfig = daoConfigMap.get(ClassMsgBeanDao.class).clone();
        classMsgBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        discussListBeanDaoConfig = daoConfigMap.get(DiscussListBeanDao.class).clone();
        discussListBeanDaoConfig.initIdentityScope(type);

        imageGridViewBeanDaoConfig = daoConfigMap.get(ImageGridViewBeanDao.class).clone();
        imageGridViewBeanDaoConfig.initIdentityScope(type);

        zanListBeanDaoConfig = daoConfigMap.get(ZanListBeanDao.class).clone();
        zanListBeanDaoConfig.initIdentityScope(type);

        parentCircleListBeanDaoConfig = daoConfigMap.get(ParentCircleListBeanDao.class).clone();
        parentCircleListBeanDaoConfig.initIdentityScope(type);

        semestersBeanDaoConfig = daoConfigMap.get(SemestersBeanDao.class).clone();
        semestersBeanDaoConfig.initIdentityScope(type);

        identitiesBeanDaoConfig = daoConfigMap.get(IdentitiesBeanDao.class).clone();
        identitiesBeanDaoConfig.initIdentityScope(type);

        albumInfoBeanDaoConfig = daoConfigMap.get(AlbumInfoBeanDao.class).clone();
        albumInfoBeanDaoConfig.initIdentityScope(type);

        albumImageBeanDaoConfig = daoConfigMap.get(AlbumImageBeanDao.class).clone();
        albumImageBeanDaoConfig.initIdentityScope(type);

        clazzDaoConfig = daoConfigMap.get(ClazzDao.class).clone();
        clazzDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        studentScoreBeanDaoConfig = daoConfigMap.get(StudentScoreBeanDao.class).clone();
        studentScoreBeanDaoConfig.initIdentityScope(type);

        examBeanDaoConfig = daoConfigMap.get(ExamBeanDao.class).clone();
        examBeanDaoConfig.initIdentityScope(type);

        applyBeanDaoConfig = daoConfigMap.get(ApplyBeanDao.class).clone();
        applyBeanDaoConfig.initIdentityScope(type);

        shareFileBeanDaoConfig = daoConfigMap.get(ShareFileBeanDao.class).clone();
        shareFileBeanDaoConfig.initIdentityScope(type);

        iMMessageBeanDaoConfig = daoConfigMap.get(IMMessageBeanDao.class).clone();
        iMMessageBeanDaoConfig.initIdentityScope(type);

        hornBeanDaoConfig = daoConfigMap.get(HornBeanDao.class).clone();
        hornBeanDaoConfig.initIdentityScope(type);

        schMessageBeanDaoConfig = daoConfigMap.get(SchMessageBeanDao.class).clone();
        // After this line every config is ready, so the DAOs below can be built in any order.
        schMessageBeanDaoConfig.initIdentityScope(type);

        // Each DAO gets its own configured copy plus this session, which lets a DAO reach the
        // session it belongs to; all clones come first because each constructor needs its finished
        // config.
        childDao = new ChildDao(childDaoConfig, this);
        collectonBeanDao = new CollectonBeanDao(collectonBeanDaoConfig, this);
        contactsBeanDao = new ContactsBeanDao(contactsBeanDaoConfig, this);
        schoolDataBeanDao = new SchoolDataBeanDao(schoolDataBeanDaoConfig, this);
        classMsgBeanDao = new ClassMsgBeanDao(classMsgBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        discussListBeanDao = new DiscussListBeanDao(discussListBeanDaoConfig, this);
        imageGridViewBeanDao = new ImageGridViewBeanDao(imageGridViewBeanDaoConfig, this);
        zanListBeanDao = new ZanListBeanDao(zanListBeanDaoConfig, this);
        parentCircleListBeanDao = new ParentCircleListBeanDao(parentCircleListBeanDaoConfig, this);
        semestersBeanDao = new SemestersBeanDao(semestersBeanDaoConfig, this);
        identitiesBeanDao = new IdentitiesBeanDao(identitiesBeanDaoConfig, this);
        albumInfoBeanDao = new AlbumInfoBeanDao(albumInfoBeanDaoConfig, this);
        albumImageBeanDao = new AlbumImageBeanDao(albumImageBeanDaoConfig, this);
        clazzDao = new ClazzDao(clazzDaoConfig, this);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        studentScoreBeanDao = new StudentScoreBeanDao(studentScoreBeanDaoConfig, this);
        examBeanDao = new ExamBeanDao(examBeanDaoConfig, this);
        applyBeanDao = new ApplyBeanDao(applyBeanDaoConfig, this);
        shareFileBeanDao = new ShareFileBeanDao(shareFileBeanDaoConfig, this);
        iMMessageBeanDao = new IMMessageBeanDao(iMMessageBeanDaoConfig, this);
        hornBeanDao = new HornBeanDao(hornBeanDaoConfig, this);
        // The tables themselves must already exist, built by DaoMaster.createAllTables, before any
        // of these DAOs runs a query.
        schMessageBeanDao = new SchMessageBeanDao(schMessageBeanDaoConfig, this);

        // Maps each entity class to its DAO so AbstractDaoSession calls that take only an entity
        // or an entity class, such as insert(entity) or load(Class, key), find the matching DAO;
        // an entity class left out here cannot go through those calls.
        registerDao(Child.class, childDao);
        registerDao(CollectonBean.class, collectonBeanDao);
        registerDao(ContactsBean.class, contactsBeanDao);
        registerDao(SchoolDataBean.class, schoolDataBeanDao);
        registerDao(ClassMsgBean.class, classMsgBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(DiscussListBean.class, discussListBeanDao);
        registerDao(ImageGridViewBean.class, imageGridViewBeanDao);
        registerDao(ZanListBean.class, zanListBeanDao);
        registerDao(ParentCircleListBean.class, parentCircleListBeanDao);
        registerDao(SemestersBean.class, semestersBeanDao);
        registerDao(IdentitiesBean.class, identitiesBeanDao);
        // AlbumInfoBean and AlbumImageBean come from the album package imported above; their DAOs
        // are registered here like the rest.
        registerDao(AlbumInfoBean.class, albumInfoBeanDao);
        registerDao(AlbumImageBean.class, albumImageBeanDao);
        registerDao(Clazz.class, clazzDao);
        registerDao(Department.class, departmentDao);
        registerDao(StudentScoreBean.class, studentScoreBeanDao);
        registerDao(ExamBean.class, examBeanDao);
        registerDao(ApplyBean.class, applyBeanDao);
        registerDao(ShareFileBean.class, shareFileBeanDao);
        registerDao(IMMessageBean.class, iMMessageBeanDao);
        registerDao(HornBean.class, hornBeanDao);
        registerDao(SchMessageBean.class, schMessageBeanDao);
    }
    
    /**
     * Empties every DAO's identity scope, so objects cached by this session are dropped and later
     * loads build fresh objects from the database; the rows in the tables are not touched.
     */
    public void clear() {
        childDaoConfig.getIdentityScope().clear();
        collectonBeanDaoConfig.getIdentityScope().clear();
        contactsBeanDaoConfig.getIdentityScope().clear();
        schoolDataBeanDaoConfig.getIdentityScope().clear();
        classMsgBeanDaoConfig.getIdentityScope().clear();
        messageBeanDaoConfig.getIdentityScope().clear();
        discussListBeanDaoConfig.getIdentityScope().clear();
        imageGridViewBeanDaoConfig.getIdentityScope().clear();
        zanListBeanDaoConfig.getIdentityScope().clear();
        parentCircleListBeanDaoConfig.getIdentityScope().clear();
        semestersBeanDaoConfig.getIdentityScope().clear();
        identitiesBeanDaoConfig.getIdentityScope().clear();
        albumInfoBeanDaoConfig.getIdentityScope().clear();
        albumImageBeanDaoConfig.getIdentityScope().clear();
        clazzDaoConfig.getIdentityScope().clear();
        departmentDaoConfig.getIdentityScope().clear();
        studentScoreBeanDaoConfig.getIdentityScope().clear();
        examBeanDaoConfig.getIdentityScope().clear();
        applyBeanDaoConfig.getIdentityScope().clear();
        shareFileBeanDaoConfig.getIdentityScope().clear();
        iMMessageBeanDaoConfig.getIdentityScope().clear();
        hornBeanDaoConfig.getIdentityScope().clear();
        // Last scope; any config not listed in this method keeps its cached entities after
        // clear().
        schMessageBeanDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the single instance built in the constructor; no new DAO is created per call.
     */
    public ChildDao getChildDao() {
        return childDao;
    }

    /**
     * CollectonBeanDao's getKey returns null for every CollectonBean, since its key type is Void.
     */
    public CollectonBeanDao getCollectonBeanDao() {
        return collectonBeanDao;
    }

    public ContactsBeanDao getContactsBeanDao() {
        return contactsBeanDao;
    }

    public SchoolDataBeanDao getSchoolDataBeanDao() {
        return schoolDataBeanDao;
    }

    public ClassMsgBeanDao getClassMsgBeanDao() {
        return classMsgBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public DiscussListBeanDao getDiscussListBeanDao() {
        return discussListBeanDao;
    }

    public ImageGridViewBeanDao getImageGridViewBeanDao() {
        return imageGridViewBeanDao;
    }

    public ZanListBeanDao getZanListBeanDao() {
        return zanListBeanDao;
    }

    public ParentCircleListBeanDao getParentCircleListBeanDao() {
        return parentCircleListBeanDao;
    }

    public SemestersBeanDao getSemestersBeanDao() {
        return semestersBeanDao;
    }

    public IdentitiesBeanDao getIdentitiesBeanDao() {
        return identitiesBeanDao;
    }

    public AlbumInfoBeanDao getAlbumInfoBeanDao() {
        return albumInfoBeanDao;
    }

    public AlbumImageBeanDao getAlbumImageBeanDao() {
        return albumImageBeanDao;
    }

    public ClazzDao getClazzDao() {
        return clazzDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public StudentScoreBeanDao getStudentScoreBeanDao() {
        return studentScoreBeanDao;
    }

    public ExamBeanDao getExamBeanDao() {
        return examBeanDao;
    }

    public ApplyBeanDao getApplyBeanDao() {
        return applyBeanDao;
    }

    public ShareFileBeanDao getShareFileBeanDao() {
        return shareFileBeanDao;
    }

    public IMMessageBeanDao getIMMessageBeanDao() {
        return iMMessageBeanDao;
    }

    public HornBeanDao getHornBeanDao() {
        return hornBeanDao;
    }

    /**
     * Last getter; a new DAO needs a config field, DAO field, clone, construction, registration,
     * clear line and getter in this class, plus its three entries in DaoMaster.
     */
    public SchMessageBeanDao getSchMessageBeanDao() {
        return schMessageBeanDao;
    }

}
