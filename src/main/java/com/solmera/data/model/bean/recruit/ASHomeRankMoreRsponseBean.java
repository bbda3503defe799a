/*
 * Response type whose info field holds one ASHomeRankMorebean, added to what BaseRsponse holds.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.ASHomeRankMorebean;
import com.solmera.data.repository.datasource.BaseRsponse;

public class ASHomeRankMoreRsponseBean extends BaseRsponse {
    public ASHomeRankMorebean info;
}
