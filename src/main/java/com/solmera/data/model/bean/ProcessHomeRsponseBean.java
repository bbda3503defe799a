/*
 * Response whose info is a list of ProcessDetailBean records, adding only that list to
 * BaseRsponse.
 */
package com.solmera.data.model.bean;

import com.solmera.data.model.bean.recruit.bean.ProcessDetailBean;
import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

public class ProcessHomeRsponseBean extends BaseRsponse {

    public List<ProcessDetailBean> info;
}
