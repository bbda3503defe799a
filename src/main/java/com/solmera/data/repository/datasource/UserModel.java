/*
 * Login-state values held in UserStatusManager.mUserModel, which starts at UN_LOGIN.
 */
package com.solmera.data.repository.datasource;

public interface UserModel {
    int UN_LOGIN = -1;
    int LOGIN = 1;
}
