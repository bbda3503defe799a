/*
 * Response type whose info field holds one ASDetailChartBean, added to what BaseRsponse holds.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.ASDetailChartBean;
import com.solmera.data.repository.datasource.BaseRsponse;

public class ASDetailChartRsponseBean extends BaseRsponse {
    public ASDetailChartBean info;
}
