/*
 * Drives the high-risk questionnaire from the Mine page through to its saved score. The test
 * drains the intents already started, opens the results screen from the assessment entry and
 * starts a new round. It then answers the eight questions in order by clicking options taken
 * straight from the list adapter. Finally it checks the success toast, the score stored on the
 * account, and the row the results screen shows when launched again.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.ReportFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Account;

/** High-risk score: the questionnaire one question at a time, the score as the sum of the chosen options, the results. */
@RunWith(RobolectricTestRunner.class)
public class HighRiskAssessmentTest {

    @Test
    public void questionnaireScoresTheChosenOptionsAndShowsTheResult() {
        Account u = ReportFixture.login("13900000091");
        Activity main = AppRunner.launch(MainActivity.class);
        AppRunner.click(main, R.id.rl_more);
        // Loops until nextStarted returns null, so the next call sees only the screen opened by
        // the following click.
        while (AppRunner.nextStarted(10) != null) { }
        AppRunner.click(main, R.id.llayout_pingce);
        Activity results = AppRunner.open(AppRunner.nextStarted(3000));
        assertEquals(HighRiskAssessmentActivity.class, results.getClass());
        AppRunner.click(results, R.id.btAgain);
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(HighRiskAssessmentQuestionActivity.class.getName(), next.getComponent().getClassName());
        Activity q = AppRunner.open(next);
        TextView name = q.findViewById(R.id.tvQuestName);
        assertTrue(AppRunner.waitUntil(() -> name.getText().length() > 0, 5000));
        // The header for question 1 shows the total of eight questions and that question's five
        // points.
        assertEquals("共8题\\本题5分", ((TextView) q.findViewById(R.id.tvCountAndFraction)).getText().toString());
        ListView options = q.findViewById(R.id.mResultList);
        // 是 to questions 1 (5 points) and 4 (10 points), 否 to the rest
        for (int i = 1; i <= 8; i++) {
            assertTrue(name.getText().toString().startsWith(i + "."));
            // Index 0 is clicked for questions 1 and 4 and index 1 for all others, so the expected
            // total is 5 + 10 = 15. Each click moves on to the next question, which the startsWith
            // check on the next pass relies on.
            options.getAdapter().getView(i == 1 || i == 4 ? 0 : 1, null, options).performClick();
        }
        assertTrue(AppRunner.waitUntil(q::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(15, u.list("gwpc").get(0).get("score").getAsInt());

        Activity back = AppRunner.launch(HighRiskAssessmentActivity.class);
        ListView list = back.findViewById(R.id.mList);
        assertTrue(AppRunner.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        List<String> row = AppRunner.texts(list.getAdapter().getView(0, null, list));
        // The row must hold both the score 15 and the "中：" label; on failure, the row's texts
        // become the message.
        assertTrue(row.toString(), row.contains("15") && row.contains("中："));
    }
}
