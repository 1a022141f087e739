/*
 * Drives the survey screen under Robolectric against a StandInServer that each test starts fresh
 * and stops afterwards, so the stored-answer assertions see only that test's calls. openSurvey
 * builds SurveyActivity from the Intent the home's drawer gives for "Survey", then waits for the
 * GetSurveyData call and for the question list to get its adapter. option and tick bind a fresh
 * row for one question and reach one answer's checkbox. The tests then tick answers, submit, and
 * read back the "surveyAnswers" the server stored and the dialog, toast or next screen the survey
 * shows.
 */
package com.pridatro.drarotro.Survey.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Answering the survey the server has for the rider; an unhappy answer offers a grievance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class SurveyTest {

  // Assigned in the @Before method and stopped in the @After method, so no server outlives its
  // test.
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private SurveyActivity openSurvey() throws Exception {
    // setup() runs create, start and resume, so the screen is live and asks the server for its
    // questions before the waits below.
    SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Survey")).setup().get();
    RiderJourney.waitForCall(server, "GetSurveyData");
    // option() and tick() read the list's adapter, so they can run only once the adapter has been
    // set.
    RiderJourney.waitUntil(() -> ((RecyclerView) survey.findViewById(R.id.mainrecyclerview)).getAdapter() != null);
    return survey;
  }

  /** Answer {@code answer} of question {@code question}, on the row as the list binds it. */
  @SuppressWarnings("unchecked")
  private static View option(SurveyActivity survey, int question, int answer) {
    RecyclerView list = survey.findViewById(R.id.mainrecyclerview);
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
    // Builds a new holder and binds it at the question's position rather than using a laid-out
    // child, so any question can be reached even if it is off screen; clicks then reach the
    // listeners the adapter attached while binding.
    RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(question));
    adapter.bindViewHolder(row, question);
    ViewGroup options = row.itemView.findViewById(R.id.answerlinear);
    // Options sit in answerlinear in answer order, so answer 0 is the first option the row shows.
    return options.getChildAt(answer);
  }

  /** Ticks answer {@code answer} of question {@code question}. */
  private static void tick(SurveyActivity survey, int question, int answer) {
    option(survey, question, answer).findViewById(R.id.checkboxlayout).performClick();
  }

  @Test
  public void riderAnswersTheSurveyAndItIsSent() throws Exception {
    SurveyActivity survey = openSurvey();
    RecyclerView questions = survey.findViewById(R.id.mainrecyclerview);
    assertEquals(2, questions.getAdapter().getItemCount());
    // Each question's row is as high as its words: both show on the screen.
    RiderJourney.waitUntil(() -> questions.getChildCount() >= 2);
    assertEquals(2, questions.getChildCount());
    // An answer's words stand once, on its checkbox; no reason shows before one is chosen, and no field for
    // a typed answer, which nothing reads.
    View happy = option(survey, 0, 0);
    // The typed-answer field lives in the question's row, two parents up from the option view.
    assertEquals(View.GONE, ((View) happy.getParent().getParent()).findViewById(R.id.ed_descriptive).getVisibility());
    assertEquals("Happy", ((TextView) happy.findViewById(R.id.checkboxlayout)).getText().toString());
    assertEquals(View.GONE, happy.findViewById(R.id.answertextlayout).getVisibility());
    assertEquals(View.GONE, happy.findViewById(R.id.rlReasonLayout).getVisibility());
    tick(survey, 0, 0); // Happy
    tick(survey, 1, 1); // Evening
    survey.findViewById(R.id.submitbutton).performClick();
    // Submitting must reach the server before its store is read below.
    RiderJourney.waitForCall(server, "SubmitSurvey");

    // Reads the first stored submission; its answers array follows question order, and each
    // answerData holds the ticked option.
    JsonArray sent = server.store().list("surveyAnswers").get(0).getAsJsonArray("answers");
    assertEquals("SA11", sent.get(0).getAsJsonObject().getAsJsonArray("answerData").get(0).getAsJsonObject()
        .get("answerId").getAsString());
    assertEquals("SA22", sent.get(1).getAsJsonObject().getAsJsonArray("answerData").get(0).getAsJsonObject()
        .get("answerId").getAsString());
    // The dialog says the answers were sent, over its CLOSE.
    Dialog done = RiderJourney.dialogWith(R.id.closebtn);
    assertTrue(done.findViewById(R.id.closebtn).isShown());
    java.util.ArrayList<View> words = new java.util.ArrayList<>();
    // FIND_VIEWS_WITH_TEXT matches any view whose text contains the message, ignoring case, so
    // requiring exactly one shown match also rules out the message appearing twice.
    done.getWindow().getDecorView().findViewsWithText(words, survey.getString(R.string.survey_sent_message), View.FIND_VIEWS_WITH_TEXT);
    assertTrue(words.size() == 1 && words.get(0).isShown());
  }

  @Test
  public void unhappyAnswerOffersAGrievance() throws Exception {
    SurveyActivity survey = openSurvey();
    tick(survey, 0, 1); // Unhappy
    // The latest dialog is the one the Unhappy tick raised, and oksurebtn accepts its grievance
    // offer.
    ShadowDialog.getLatestDialog().findViewById(R.id.oksurebtn).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(GrievanceMainActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void answersAfterAGrievanceLeftWithoutATicketStayWhenTheRiderComesBack() throws Exception {
    ActivityController<SurveyActivity> screen = Robolectric.buildActivity(SurveyActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Survey")).setup();
    SurveyActivity survey = screen.get();
    RiderJourney.waitForCall(server, "GetSurveyData");
    RiderJourney.waitUntil(() -> ((RecyclerView) survey.findViewById(R.id.mainrecyclerview)).getAdapter() != null);
    tick(survey, 0, 1); // Unhappy
    ShadowDialog.getLatestDialog().findViewById(R.id.oksurebtn).performClick();
    // The survey is paused and stopped, as Android does when another screen covers it, before the
    // grievance screen is built on top.
    screen.pause().stop();
    Robolectric.buildActivity(GrievanceMainActivity.class, RiderJourney.nextStartedActivity()).setup().get()
        .onBackPressed(); // back without raising a ticket
    // Restarting the same controller resumes the same SurveyActivity instance, whose earlier state
    // the later ticks and submit act on.
    screen.restart().resume();
    tick(survey, 0, 0); // Happy
    tick(survey, 1, 1); // Evening
    // A second stop and restart with no other screen involved; the ticked answers must still be
    // there for the submit.
    screen.pause().stop().restart().resume(); // the rider looks at another app and comes back
    survey.findViewById(R.id.submitbutton).performClick();
    RiderJourney.waitForCall(server, "SubmitSurvey");
    // Exactly one submission is stored: neither the grievance round trip nor the lifecycle changes
    // may send answers of their own.
    assertEquals(1, server.store().list("surveyAnswers").size());
  }

  @Test
  public void mandatoryQuestionMustBeAnswered() throws Exception {
    SurveyActivity survey = openSurvey();
    // Leaves mandatory question 0 unanswered.
    tick(survey, 1, 0); // only the optional question
    survey.findViewById(R.id.submitbutton).performClick();
    RiderJourney.waitForCall(server, "none");
    assertEquals("Please respond to all the mandatory answers", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // The refused submit stores nothing.
    assertTrue(server.store().list("surveyAnswers").isEmpty());
  }
}
