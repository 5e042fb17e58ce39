/*
 * Robolectric tests that run ExternalDbOpenHelper against a five-question database named
 * mechanical.db. The tests check opening and closing, that saved data survives a new helper, and
 * question loading by id. They also cover the favorites list, the per-question favorite, strong
 * and weak flags, bulk clearing of one flag, and the upgrade reset. Each test builds its own
 * helper in setUp, and most save flags through the small flags helper.
 */
package com.obnerio.mechanical.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obnerio.mechanical.model.Question;
import com.obnerio.mechanical.model.StrongWeakModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalDbOpenHelperTest {
	private Context context;
	private ExternalDbOpenHelper helper;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		helper = new ExternalDbOpenHelper(context, "mechanical.db");
	}

	/**
	 * Saves all three flags for a question number in one call through customQuestions. That call
	 * inserts a row for a new number and updates the existing row for a known one, as
	 * savingFlagsInsertsThenUpdates shows.
	 */
	private void flags(int qno, boolean favorite, boolean strong, boolean weak) {
		StrongWeakModel model = new StrongWeakModel();
		model.setQno(qno);
		model.setFavorite(favorite);
		model.setStrong(strong);
		model.setWeak(weak);
		helper.customQuestions(model);
	}

	@Test
	public void opensTheCopiedAssetAndCloses() {
		SQLiteDatabase db = helper.getDb();
		assertTrue(db.isOpen());
		// openDataBase hands back the very handle getDb returned, so calling it does not open a
		// second connection.
		assertSame(db, helper.openDataBase());
		assertTrue(context.getDatabasePath("mechanical.db").exists());
		helper.close();
		assertFalse(db.isOpen());
	}

	@Test
	public void laterConstructionKeepsWhatWasSaved() {
		flags(3, false, true, false);
		helper.addFavorite(4);
		helper.close();
		// After close, a new helper must reuse the existing file rather than copy the asset again.
		// Otherwise the strong flag on 3 and the favorite 4 would be lost, while the question
		// count would still be 5.
		helper = new ExternalDbOpenHelper(context, "mechanical.db");
		assertEquals(Arrays.asList(3), helper.getStrongQuestions());
		assertEquals(Arrays.asList(4), helper.getFavoriteQuestions());
		assertEquals(5, helper.rowcount());
	}

	@Test
	public void helperForAnotherScreenServesTheSameDatabase() {
		flags(2, true, false, false);
		helper.close();
		// The one-argument constructor reaches the same data as the named one, since it sees the
		// favorite flag saved on question 2.
		ExternalDbOpenHelper other = new ExternalDbOpenHelper(context);
		assertEquals(5, other.rowcount());
		assertTrue(other.getFavoriteQues(2));
	}

	@Test
	public void countsTheQuestions() {
		assertEquals(5, helper.rowcount());
	}

	@Test
	public void loadsAllQuestions() {
		List<Question> all = helper.getAllQuestions();
		assertEquals(5, all.size());
		Question q = all.get(1);
		assertEquals(2, q.getID());
		assertEquals("The Otto cycle consists of two isentropic processes and two", q.getQUESTION());
		assertEquals("Constant pressure processes", q.getOPTA());
		assertEquals("Isothermal processes", q.getOPTB());
		assertEquals("Constant volume processes", q.getOPTC());
		assertEquals("Polytropic processes", q.getOPTD());
		assertEquals("Constant volume processes", q.getANSWER());
	}

	@Test
	public void loadsChosenQuestionsInOrderSkippingMissingIds() {
		// With ids 4, 99, 1, results follow the requested order, and 99 matches no row and is
		// dropped, giving two questions. An empty id list gives an empty result.
		List<Question> chosen = helper.getSelectedQuestions(Arrays.asList(4, 99, 1));
		assertEquals(2, chosen.size());
		assertEquals(4, chosen.get(0).getID());
		assertEquals("Impulse turbine for high heads", chosen.get(0).getANSWER());
		assertEquals(1, chosen.get(1).getID());
		assertTrue(helper.getSelectedQuestions(Collections.<Integer>emptyList()).isEmpty());
	}

	@Test
	public void favoritesTableStoresANumberOnce() {
		// Adding 7 twice still stores it once. The list comes back ascending, [2, 7], though 7 was
		// added first.
		helper.addFavorite(7);
		helper.addFavorite(7);
		helper.addFavorite(2);
		assertEquals(Arrays.asList(2, 7), helper.getFavoriteQuestions());
	}

	@Test
	public void savingFlagsInsertsThenUpdates() {
		flags(5, false, false, true);
		assertEquals(Arrays.asList(5), helper.getWeakQuestions());
		flags(5, false, true, false);
		assertTrue(helper.getWeakQuestions().isEmpty());
		assertEquals(Arrays.asList(5), helper.getStrongQuestions());
	}

	@Test
	public void markingAFavoriteResetsStrongAndWeak() {
		assertFalse(helper.getFavoriteQues(9));
		flags(9, false, true, true);
		// The favorite flag is passed as the string "true" or "false". Setting it to true also
		// clears the strong and weak flags that were saved on question 9.
		helper.addFavoriteQues(9, "true");
		assertTrue(helper.getFavoriteQues(9));
		assertTrue(helper.getStrongQuestions().isEmpty());
		assertTrue(helper.getWeakQuestions().isEmpty());
		helper.addFavoriteQues(9, "false");
		assertFalse(helper.getFavoriteQues(9));
		helper.addFavoriteQues(8, "true");
		// getFavoriteQuestion reads the favorite flag from the flags table, while
		// getFavoriteQuestions reads the separate favorites table filled by addFavorite.
		assertEquals(Arrays.asList(8), helper.getFavoriteQuestion());
	}

	@Test
	public void listsEachFlag() {
		flags(1, true, false, true);
		flags(2, false, true, false);
		flags(3, true, false, false);
		assertEquals(Arrays.asList(1, 3), helper.getFavoriteQuestion());
		assertEquals(Arrays.asList(2), helper.getStrongQuestions());
		assertEquals(Arrays.asList(1), helper.getWeakQuestions());
	}

	@Test
	public void clearsOneFlagEverywhere() {
		flags(1, true, false, true);
		flags(2, false, true, true);
		// The argument names one flag column. Clearing it resets that flag on every row and leaves
		// the other two flags as they were.
		helper.updateCustomTable("weakq");
		assertTrue(helper.getWeakQuestions().isEmpty());
		assertEquals(Arrays.asList(1), helper.getFavoriteQuestion());
		assertEquals(Arrays.asList(2), helper.getStrongQuestions());
	}

	@Test
	public void upgradeResetsFavoritesAndFlagsButKeepsQuestions() {
		helper.addFavorite(3);
		flags(4, true, true, true);
		// Calling onUpgrade directly from 1 to 2 empties both the favorites table and the flags,
		// yet the five questions remain.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertTrue(helper.getFavoriteQuestions().isEmpty());
		assertTrue(helper.getFavoriteQuestion().isEmpty());
		assertEquals(5, helper.rowcount());
	}
}
