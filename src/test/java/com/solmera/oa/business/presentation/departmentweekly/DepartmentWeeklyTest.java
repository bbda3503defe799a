/*
 * Runs the shared weekly-report steps of WeeklyJobs on the department weekly screens. The test
 * methods come from that superclass; this class supplies only the grid item's title and the
 * activity classes to drive.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import com.solmera.oa.R;
import com.solmera.oa.business.presentation.WeeklyJobs;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DW1-DW6: department weekly reports from the grid's 部门周报 item. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentWeeklyTest extends WeeklyJobs {
    /**
     * Passes the title resource and the six activity classes in the order the WeeklyJobs
     * constructor takes them.
     */
    public DepartmentWeeklyTest() {
        super(R.string.business_title_1_17, DepartmentWeeklyHomeActivity.class, DepartmentWeeklyAddUpActivity.class,
                DepartmentWeeklyScrollDetailActivity.class, DepartmentWeeklyIssuesDetailActivity.class,
                DepartmentWeeklyAddUserActivity.class, DepartmentWeeklyAddUserSearchActivity.class);
    }
}
