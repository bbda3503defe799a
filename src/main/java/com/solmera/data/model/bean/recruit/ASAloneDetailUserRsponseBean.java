/*
 * Response type whose info field is a list of ASAloneUserbean items, added to what BaseRsponse
 * holds.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.ASAloneUserbean;
import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

public class ASAloneDetailUserRsponseBean extends BaseRsponse {
    public List<ASAloneUserbean> info;
}
