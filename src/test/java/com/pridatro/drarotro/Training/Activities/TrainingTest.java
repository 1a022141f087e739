package com.pridatro.drarotro.Training.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/**
 * The training list and each kind of training in it (HTML, quiz, picture, video, YouTube video),
 * scored by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class TrainingTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Binds row {@code position} of the list as the list shows it. */
  @SuppressWarnings("unchecked")
  private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return holder;
  }

  /** Opens the training list from the home's drawer. */
  private TrainingMainActivity openList() throws Exception {
    TrainingMainActivity main = Robolectric.buildActivity(TrainingMainActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Training")).setup().get();
    RiderJourney.waitForCall(server, "getTrainingData");
    RiderJourney.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.mainrecyclerview)).getAdapter() != null);
    return main;
  }

  /** Opens the training list and taps the training in row {@code position}; returns the screen it opens. */
  private <T extends Activity> T pick(int position, Class<T> screen) throws Exception {
    TrainingMainActivity main = openList();
    RecyclerView list = main.findViewById(R.id.mainrecyclerview);
    assertTrue(list.isShown());
    assertEquals(5, list.getAdapter().getItemCount());
    // The rider scrolls the row into view and taps it where it is drawn.
    list.scrollToPosition(position);
    RiderJourney.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
    RiderJourney.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_trainingdata));
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(screen, next).setup().get();
  }

  /** Opens the training in row {@code position}, a screen that loads its questions. */
  private <T extends Activity> T openTraining(int position, Class<T> screen) throws Exception {
    T training = pick(position, screen);
    RiderJourney.waitForCall(server, "getQuestionData");
    RiderJourney.waitUntil(() -> questionsLoaded(training));
    return training;
  }

  /** The questions screen a watched video goes on to, with its questions loaded. */
  private QuestionsActivity questionsAfter(Intent next, String trainingId) throws Exception {
    assertEquals(QuestionsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(trainingId, next.getStringExtra("training_id"));
    QuestionsActivity quiz = Robolectric.buildActivity(QuestionsActivity.class, next).setup().get();
    RiderJourney.waitForCall(server, "getQuestionData");
    RiderJourney.waitUntil(() -> questionsLoaded(quiz));
    return quiz;
  }

  /** Whether the screen's list of questions (on the picture screen a list of another name) has them. */
  private static boolean questionsLoaded(Activity screen) {
    RecyclerView questions = screen.findViewById(screen instanceof ImageWithFaqActivity ? R.id.recyclerview : R.id.mainrecyclerview);
    return questions.getAdapter() != null && questions.getAdapter().getItemCount() != 0;
  }

  /** Ticks answer {@code answer} of question {@code question} on the screen's question list. */
  private static void tick(Activity screen, int question, int answer) {
    tick(screen, R.id.mainrecyclerview, question, answer);
  }

  private static void tick(Activity screen, int listId, int question, int answer) {
    RecyclerView questions = screen.findViewById(listId);
    ViewGroup options = row(questions, question).itemView.findViewById(R.id.answerlinear);
    options.getChildAt(answer).findViewById(R.id.checkboxlayout).performClick();
  }

  /** Taps submit, confirms, and returns the dialog the screen shows with the server's result. */
  private Dialog submit(Activity screen) throws Exception {
    screen.findViewById(R.id.submitbutton).performClick();
    RiderJourney.waitForCall(server, "none");
    ShadowDialog.getLatestDialog().findViewById(R.id.yesclick).performClick();
    Dialog sending = ShadowDialog.getLatestDialog();
    RiderJourney.waitForCall(server, "submitTraining");
    RiderJourney.waitUntil(() -> ShadowDialog.getLatestDialog() != sending && ShadowDialog.getLatestDialog().isShowing());
    return ShadowDialog.getLatestDialog();
  }

  private JsonObject result() {
    return server.store().list("trainingResults").get(0);
  }

  @Test
  public void quizIsScoredAndTheScoreShown() throws Exception {
    QuestionsActivity quiz = openTraining(1, QuestionsActivity.class);
    assertEquals(2, ((RecyclerView) quiz.findViewById(R.id.mainrecyclerview)).getAdapter().getItemCount());
    tick(quiz, 0, 1); // a helmet: right
    tick(quiz, 1, 1); // speed up: wrong
    // Each answer redraws the rows; each still shows its own place.
    RecyclerView questions = quiz.findViewById(R.id.mainrecyclerview);
    assertEquals("Question 1 / 2", ((TextView) row(questions, 0).itemView.findViewById(R.id.questionno)).getText().toString());
    assertEquals("Question 2 / 2", ((TextView) row(questions, 1).itemView.findViewById(R.id.questionno)).getText().toString());
    // Each answer's words stand once, on its checkbox.
    View helmet = ((ViewGroup) row(questions, 0).itemView.findViewById(R.id.answerlinear)).getChildAt(1);
    assertEquals("A helmet", ((TextView) helmet.findViewById(R.id.checkboxlayout)).getText().toString());
    assertEquals(View.GONE, helmet.findViewById(R.id.answertextlayout).getVisibility());
    Dialog shown = submit(quiz);
    assertEquals("50", result().get("score").getAsString());
    assertEquals("50", ((TextView) shown.findViewById(R.id.tv_scorevalue)).getText().toString());
    assertEquals("Oops !", ((TextView) shown.findViewById(R.id.tvcongrats)).getText().toString());

    // Taking it again plays the training's video, then asks its questions again.
    shown.findViewById(R.id.yesclick).performClick();
    Intent video = RiderJourney.nextStartedActivity();
    assertEquals(YouTubePlayerActivity.class.getName(), video.getComponent().getClassName());
    Robolectric.buildActivity(YouTubePlayerActivity.class, video).setup();
    questionsAfter(RiderJourney.nextStartedActivity(), "T2");
  }

  @Test
  public void quizPassedFromTheListMovesTheRiderOn() throws Exception {
    QuestionsActivity quiz = openTraining(1, QuestionsActivity.class);
    tick(quiz, 0, 1); // a helmet
    tick(quiz, 1, 0); // slow down and stop
    Dialog shown = submit(quiz);
    assertEquals("Congratulations !", ((TextView) shown.findViewById(R.id.tvcongrats)).getText().toString());
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the pass is shown for five seconds
    // A mandatory training is still pending: back to the training list.
    assertEquals(TrainingMainActivity.class.getName(), RiderJourney.nextStartedActivity().getComponent().getClassName());
    assertTrue(quiz.isFinishing());
  }

  @Test
  public void htmlTrainingShowsItsPageAndPassesOnRightAnswers() throws Exception {
    HtmlTrainingActivity html = openTraining(0, HtmlTrainingActivity.class);
    String page = shadowOf((android.webkit.WebView) html.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    assertTrue(page, page.contains("Count the cash in front of the customer"));
    tick(html, 0, 1);
    Dialog shown = submit(html);
    assertEquals("1", result().get("result").getAsString());
    assertEquals("You have passed Cash at the door",
        ((TextView) shown.findViewById(R.id.titletextview)).getText().toString());
    Button exit = shown.findViewById(R.id.noclick);
    assertEquals("Exit", exit.getText().toString());
    exit.performClick();
    assertTrue(html.isFinishing());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void pictureTrainingShowsItsQuestionsAndIsScored() throws Exception {
    ImageWithFaqActivity picture = openTraining(2, ImageWithFaqActivity.class);
    assertEquals(1, ((RecyclerView) picture.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    tick(picture, R.id.recyclerview, 0, 0); // in the marked bay: right
    Dialog shown = submit(picture);
    assertEquals("T3", result().get("trainingId").getAsString());
    assertEquals("100", result().get("score").getAsString());
    assertEquals("You have passed Parking at the store",
        ((TextView) shown.findViewById(R.id.titletextview)).getText().toString());
    // Exit closes the training and opens nothing else.
    Button exit = shown.findViewById(R.id.noclick);
    assertEquals("Exit", exit.getText().toString());
    exit.performClick();
    assertTrue(picture.isFinishing());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void videoTrainingPlaysToItsEndAndOpensItsQuestions() throws Exception {
    pick(3, VideoTrainingActivity.class);
    Intent next = null;
    for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      Thread.sleep(20);
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && next.getComponent() == null) next = null; // not a screen of the app
    }
    assertTrue(server.calls().toString(), server.calls().contains("/training/media"));
    QuestionsActivity quiz = questionsAfter(next, "T4");
    assertEquals(1, ((RecyclerView) quiz.findViewById(R.id.mainrecyclerview)).getAdapter().getItemCount());
  }

  @Test
  public void olderVideoScreenPlaysTheVideoAndOpensItsQuestions() throws Exception {
    TrainingMainActivity main = openList();
    row(main.findViewById(R.id.mainrecyclerview), 3).itemView.findViewById(R.id.rl_trainingdata).performClick();
    Intent video = RiderJourney.nextStartedActivity();
    // Nothing opens VideoMainActivity: it takes the extras the list gives a video training.
    VideoMainActivity older = Robolectric.buildActivity(VideoMainActivity.class,
        new Intent(video).setClass(main, VideoMainActivity.class)).setup().get();
    ShadowVideoView player = shadowOf((VideoView) older.findViewById(R.id.videoView));
    assertEquals(video.getStringExtra("training_url"), player.getVideoPath());
    assertTrue(player.getVideoPath().contains("/training/media?id=T4"));
    player.getOnCompletionListener().onCompletion(null); // the phone's player reaches the end
    QuestionsActivity quiz = questionsAfter(RiderJourney.nextStartedActivity(), "T4");
    assertEquals(1, ((RecyclerView) quiz.findViewById(R.id.mainrecyclerview)).getAdapter().getItemCount());
  }

  @Test
  public void moduleListOpensATrainingsDetailWhoseStartOpensItsVideo() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    // Nothing opens AllTrainingListActivity: opened by its Intent. Its screens are not made visible: their
    // placeholder thumbnails are on outside hosts, and Glide fetches an image only once its view is laid out.
    AllTrainingListActivity modules = Robolectric.buildActivity(AllTrainingListActivity.class).create().start().resume().get();
    RecyclerView payout = row(modules.findViewById(R.id.module_recyclerview), 0).itemView.findViewById(R.id.horizontalRecyclerView);
    row(payout, 1).itemView.findViewById(R.id.recyclerviewlayout).performClick();
    Intent detail = RiderJourney.nextStartedActivity();
    assertEquals(TrainingDetailActivity.class.getName(), detail.getComponent().getClassName());
    TrainingDetailActivity shown = Robolectric.buildActivity(TrainingDetailActivity.class, detail).create().start().resume().get();
    assertEquals("Change Bank Account Details", ((TextView) shown.findViewById(R.id.textView1)).getText().toString());
    assertEquals(detail.getStringExtra("video_description"), ((TextView) shown.findViewById(R.id.textView2)).getText().toString());
    shown.findViewById(R.id.start_training_button).performClick();
    Intent video = RiderJourney.nextStartedActivity();
    assertEquals(VideoTrainingActivity.class.getName(), video.getComponent().getClassName());
    assertEquals("2", video.getStringExtra("training_id"));
    assertEquals("https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4", video.getStringExtra("training_url"));
    Robolectric.buildActivity(VideoTrainingActivity.class, video).create(); // created only: onResume would play the outside video
  }

  @Test
  public void youTubeTrainingPlaysAndOpensItsQuestions() throws Exception {
    pick(4, YouTubePlayerActivity.class);
    QuestionsActivity quiz = questionsAfter(RiderJourney.nextStartedActivity(), "T5");
    tick(quiz, 0, 0); // early and gently: right
    submit(quiz);
    assertEquals("T5", result().get("trainingId").getAsString());
    assertEquals("1", result().get("result").getAsString());
  }

  @Test
  public void youTubeTrainingTurnedWhilePlayingStillOpensItsQuestionsAtItsEnd() throws Exception {
    YouTubePlayerActivity video = pick(4, YouTubePlayerActivity.class);
    RiderJourney.nextStartedActivity(); // the questions after the first play
    // Turned while playing, the screen gets its player back from the YouTube service as restored,
    // still on the video; then the video ends.
    YouTubePlayer.PlayerStateChangeListener[] told = new YouTubePlayer.PlayerStateChangeListener[1];
    video.onInitializationSuccess(null, (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
        new Class<?>[] {YouTubePlayer.class}, (player, method, args) -> {
          if (method.getName().equals("setPlayerStateChangeListener")) told[0] = (YouTubePlayer.PlayerStateChangeListener) args[0];
          return null;
        }), true);
    assertNotNull(told[0]);
    told[0].onVideoEnded();
    questionsAfter(RiderJourney.nextStartedActivity(), "T5");
  }
}
