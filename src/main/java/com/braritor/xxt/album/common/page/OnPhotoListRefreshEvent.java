package com.braritor.xxt.album.common.page;

/**
 * Empty marker event, posted only after at least one successful delete; receivers must reload the
 * photo list themselves.
 */
public class OnPhotoListRefreshEvent {

}
