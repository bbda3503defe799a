/*
 * Saves search terms under two type codes through BusinessDataSource on a greenDAO database, then
 * reads and removes them. It checks the ordering, that each term is stored once per type, and that
 * removal stays within its type.
 */
package com.solmera.data;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.db.GMHistory;
import com.solmera.data.db.GreenDaoHelper;
import com.solmera.data.model.bean.HistoryListBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Search history goes through greenDAO to SQLite and back: newest first, one row per term and
 * type, removable.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    private List<GMHistory> history(BusinessDataSource source, int type) {
        // history returns list[0] right after the call, so it relies on getSearchHistory calling
        // onSuccess before it returns; otherwise it returns null.
        final List<GMHistory>[] list = new List[1];
        source.getSearchHistory(type, new AppCallback<HistoryListBean>() {
            @Override
            public void onSuccess(HistoryListBean result) {
                list[0] = result.getList();
            }

            @Override
            public void onFailure(String errorString) {
            }
        });
        return list[0];
    }

    @Test
    public void roundTrip() throws Exception {
        GreenDaoHelper.initDatabase(RuntimeEnvironment.getApplication());
        BusinessDataSource source = new BusinessDataSource();
        source.saveSearchHistory(1001, "王者");
        // The pauses give later saves a later time, so the newest-first order has no ties.
        Thread.sleep(5);
        source.saveSearchHistory(1001, "吃鸡");
        source.saveSearchHistory(1003, "王者");
        Thread.sleep(5);
        // Saving a term that already exists under the same type adds no row and moves the term to
        // the front, as the checks below show.
        source.saveSearchHistory(1001, "王者");

        List<GMHistory> list = history(source, 1001);
        assertEquals(2, list.size());
        assertEquals("王者", list.get(0).getContent());
        assertEquals("吃鸡", list.get(1).getContent());

        source.removeGNHistory(1001, "王者");
        assertEquals(1, history(source, 1001).size());
        // Removing the term from type 1001 leaves the same term under 1003 in place.
        assertEquals(1, history(source, 1003).size());
    }
}
