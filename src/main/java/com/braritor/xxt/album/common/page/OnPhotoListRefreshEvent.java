package com.braritor.xxt.album.common.page;

/**
 * Empty marker event, posted after a successful delete or upload; receivers must reload the
 * photo list themselves.
 */
public class OnPhotoListRefreshEvent {

}
