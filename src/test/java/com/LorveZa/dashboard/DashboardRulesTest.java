/*
 * Checks MainActivity.getCalenderYears for dates on each side of the April boundary. The three
 * financial years it returns are rendered as first-second pairs, joined by spaces, with the
 * current year last.
 */
package com.LorveZa.dashboard;

import com.LorveZa.activity.MainActivity;
import com.LorveZa.model.request.CalenderYearList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The financial years of the reports dialog: April to March, the current one last.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {

    /**
     * Calendar.set changes only year, month and day, keeping the current time of day. The month is
     * Calendar's zero-based constant, and trim drops the space after the last pair.
     */
    private static String years(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        List<CalenderYearList> list = MainActivity.getCalenderYears(date, 3);
        StringBuilder s = new StringBuilder();
        for (CalenderYearList y : list) {
            s.append(y.getFirstYear()).append('-').append(y.getSecondYear()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void financialYearsRunFromAprilToMarch() {
        // A day in March still belongs to the financial year that began the April before. The
        // first of April starts a new one, and December falls in the same year as that April.
        assertEquals("2021-2022 2022-2023 2023-2024", years(2024, Calendar.MARCH, 31));
        assertEquals("2022-2023 2023-2024 2024-2025", years(2024, Calendar.APRIL, 1));
        assertEquals("2022-2023 2023-2024 2024-2025", years(2024, Calendar.DECEMBER, 31));
    }
}
