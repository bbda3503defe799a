/*
 * Runs every WeeklyJobs test against the personal weekly-report screens, reached from the grid's
 * 周报管理 item.
 */
package com.solmera.oa.business.presentation;

import com.solmera.oa.R;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** W1-W6: personal weekly reports from the grid's 周报管理 item. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTest extends WeeklyJobs {
    public WeeklyTest() {
        super(R.string.business_title_1_16, WeeklyHomeActivity.class, WeeklyAddUpActivity.class, WeeklyScrollDetailActivity.class,
                WeeklyIssuesDetailActivity.class, WeeklyAddUserActivity.class, WeeklyAddUserSearchActivity.class);
    }
}
