/*
 * Response whose info is the topic list itself, with no inner wrapper object.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

public class FCircleHotTopicListBean extends BaseRsponse {

    public List<FCircleHotTopic> info;
}
