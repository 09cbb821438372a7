/*
 * Tests the diet list opened for blood sugar and the screen that adds a user's own food. The first
 * test adds one food through the list, checks its stored fields, and checks that reopening the
 * list shows one more row. The second test uses the add-more button twice. It checks that the form
 * clears after the first save and that the second food does not get the first food's kcal value.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;

/** Diet list and an own food (name, weight, sugar-rise speed, kcal) that the list then offers. */
@RunWith(RobolectricTestRunner.class)
public class DietListTest {

    private static int rows(DietListActivity l) {
        RecyclerView rv = l.findViewById(R.id.rv_list);
        // Waits up to 3 s for a non-empty adapter; if the wait runs out, the count is read anyway.
        AppRunner.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 3000);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void ownFoodIsStoredAndListed() {
        Account a = AppRunner.loggedIn("13900000087", "secret1");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DietListActivity.class);
        it.putExtra("typeXtOrXy", "xt");
        DietListActivity l = AppRunner.launch(DietListActivity.class, it);
        // Five rows before any own food is added.
        assertEquals(5, rows(l));
        AppRunner.click(l, R.id.addUserDietBt);
        AddUserDietActivity add = (AddUserDietActivity) AppRunner.open(AppRunner.nextStarted(3000));
        AppRunner.type(add, R.id.enterFoodNameEt, "燕麦粥");
        AppRunner.type(add, R.id.inputFoodWeightEt, "200");
        AppRunner.type(add, R.id.putInFoodCaloriesEt, "130");
        AppRunner.click(add, R.id.roseSugarSlowRb);
        // The right-hand action-bar button saves the food; the wait below covers the store being
        // filled after the click.
        AppRunner.click(add, R.id.action_bar_layout_right);
        assertTrue(AppRunner.waitUntil(() -> a.list("xt.custom").size() == 1, 5000));
        // Each saved entry holds its food as the first element of a `diet` array, and the
        // slow-rise choice is stored as "慢".
        JsonObject food = a.list("xt.custom").get(0).getAsJsonArray("diet").get(0).getAsJsonObject();
        assertEquals("燕麦粥", food.get("bloodName").getAsString());
        assertEquals(200, food.get("foodWeight").getAsInt());
        assertEquals("慢", food.get("foodSpeed").getAsString());
        // Reopening the same intent builds a new list, which now has one more row for the saved
        // food.
        assertEquals(6, rows((DietListActivity) AppRunner.open(it)));
    }

    @Test
    public void foodAddedAfterAddMoreDoesNotTakeTheFirstFoodsKcal() {
        Account a = AppRunner.loggedIn("13900000088", "secret1");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AddUserDietActivity.class);
        it.putExtra("typeXtOrXy", "xt");
        AddUserDietActivity add = AppRunner.launch(AddUserDietActivity.class, it);
        AppRunner.type(add, R.id.enterFoodNameEt, "燕麦粥");
        AppRunner.type(add, R.id.inputFoodWeightEt, "200");
        AppRunner.type(add, R.id.putInFoodCaloriesEt, "130");
        AppRunner.click(add, R.id.addMoreBt);
        // once saved the form is cleared; the second food is given no kcal
        EditText kcal = add.findViewById(R.id.putInFoodCaloriesEt);
        // Both conditions are awaited together: the first food stored and the kcal field emptied.
        assertTrue(AppRunner.waitUntil(() -> a.list("xt.custom").size() == 1 && kcal.length() == 0, 5000));
        AppRunner.type(add, R.id.enterFoodNameEt, "黄瓜");
        AppRunner.type(add, R.id.inputFoodWeightEt, "100");
        AppRunner.click(add, R.id.addMoreBt);
        assertTrue(AppRunner.waitUntil(() -> a.list("xt.custom").size() == 2, 5000));
        JsonObject food = a.list("xt.custom").get(1).getAsJsonArray("diet").get(0).getAsJsonObject();
        assertEquals("黄瓜", food.get("bloodName").getAsString());
        // `bloodValue` 0 for the second food shows the 130 typed for the first food was not
        // carried over.
        assertEquals(0, food.get("bloodValue").getAsInt());
    }
}
