/*
 * Response whose info object wraps a list of FCircleHotTopic. Both the wrapper and each topic
 * implement Serializable.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

import java.io.Serializable;
import java.util.List;

public class FCircleHotTopicListAttBean extends BaseRsponse {
    public InfoBean info;
    public static class InfoBean implements Serializable {
        public List<FCircleHotTopic> data;
    }
}
