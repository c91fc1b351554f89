package com.example.lpermission.impl;

/**
 * Both permission callbacks at once, for a requester that handles grant and denial.
 */
public interface PermissionsCallback extends OnPermissionsGrantedListener, OnPermissionsDeniedListener {
}
