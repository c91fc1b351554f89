/*
 * Static factories that wire the parent-circle and personal-data repositories. For the parent
 * circle, each call builds a local store from the given UserManager and a new remote store, then
 * passes both to ParentCircleRepository.getInstance. For personal data, the result of
 * PersonalDataRemote.getInstance is passed to PersonalDataRepository.getInstance. The class keeps
 * no state of its own.
 */
package com.braritor.xxt.clazz.parentcircle.common.helper;

import com.braritor.xxt.clazz.parentcircle.common.data.repository.IParentCircleRepository;
import com.braritor.xxt.clazz.parentcircle.common.data.repository.ParentCircleRepository;
import com.braritor.xxt.clazz.parentcircle.common.data.source.local.IParentCircleLocalStore;
import com.braritor.xxt.clazz.parentcircle.common.data.source.local.ParentCircleLocalStore;
import com.braritor.xxt.clazz.parentcircle.common.data.source.remote.IParentCircleRemoteStore;
import com.braritor.xxt.clazz.parentcircle.common.data.source.remote.ParentCircleRemoteStore;
import com.braritor.xxt.clazz.personaldata.common.data.repository.IPersonalDataRepository;
import com.braritor.xxt.clazz.personaldata.common.data.repository.PersonalDataRepository;
import com.braritor.xxt.clazz.personaldata.common.data.source.IPersonalDataRemote;
import com.braritor.xxt.clazz.personaldata.common.data.source.PersonalDataRemote;
import com.braritor.xxt.common.dao.UserManager;

public class InjectionHelper {

    /* ==========================    ParentCircle Start    ========================= */

    public static IParentCircleLocalStore providesParentCircleLocalStore(UserManager userManager) {
        // Each call builds a new local store bound to the UserManager it is given.
        return new ParentCircleLocalStore(userManager);
    }

    public static IParentCircleRemoteStore providesParentCircleRemoteStore() {
        return new ParentCircleRemoteStore();
    }

    public static IParentCircleRepository injectParentCircleRepository(UserManager userManager) {
        // Both stores are constructed before getInstance runs, so every call pays for the two
        // constructions, whatever getInstance then does with them.
        return ParentCircleRepository.getInstance(providesParentCircleLocalStore(userManager), providesParentCircleRemoteStore());
    }

     /* ==========================    PersonalData Start    ========================= */


    public static IPersonalDataRemote providesPersonalDataRemoteStore(){
        // Delegates to PersonalDataRemote.getInstance instead of constructing an object, unlike
        // the parent-circle remote store above.
        return PersonalDataRemote.getInstance();
    }


    public static IPersonalDataRepository injectPersonalDataRepository(){
        return PersonalDataRepository.getInstance(providesPersonalDataRemoteStore());
    }

}
