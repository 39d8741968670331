/*
 * Abstract data binding that holds fifteen views as final fields: containers, two Lottie animation
 * views, a progress bar, a NestedScrollView and several text views. It declares no inflate method
 * and no variables, so it is built through a subclass such as VoiceChatBindingImpl, whose
 * constructor supplies every view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class VoiceChatBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final AppCompatImageView ivClose;
    /**
     * laMic and laRobot are both LottieAnimationView, so only their constructor positions tell
     * them apart, and passing them the other way round compiles without complaint.
     */
    @NonNull
    public final LottieAnimationView laMic;
    @NonNull
    public final LottieAnimationView laRobot;
    /**
     * The three LinearLayout fields, llErrorContainer, llNoToken and llTipsContainer, are likewise
     * told apart only by position.
     */
    @NonNull
    public final LinearLayout llErrorContainer;
    @NonNull
    public final LinearLayout llNoToken;
    @NonNull
    public final LinearLayout llTipsContainer;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * This NestedScrollView comes from androidx.core, so the subclass must cast to that class and
     * not to the framework ScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final AppCompatTextView tvErrorText;
    @NonNull
    public final AppCompatTextView tvGetToken;
    @NonNull
    public final AppCompatTextView tvMineAudioStrResult;
    @NonNull
    public final AppCompatTextView tvRetry;
    @NonNull
    public final AppCompatTextView tvRobotText;
    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Parameters follow the fields' alphabetical order, not the order of the layout's slots.
     */
    public VoiceChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
        , AppCompatImageView ivClose
        , LottieAnimationView laMic
        , LottieAnimationView laRobot
        , LinearLayout llErrorContainer
        , LinearLayout llNoToken
        , LinearLayout llTipsContainer
        , ProgressBar progressBar
        , NestedScrollView scrollView
        , AppCompatTextView tvErrorText
        , AppCompatTextView tvGetToken
        , AppCompatTextView tvMineAudioStrResult
        , AppCompatTextView tvRetry
        , AppCompatTextView tvRobotText
        , AppCompatTextView tvTips
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ivClose = ivClose;
        this.laMic = laMic;
        this.laRobot = laRobot;
        this.llErrorContainer = llErrorContainer;
        this.llNoToken = llNoToken;
        this.llTipsContainer = llTipsContainer;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.tvErrorText = tvErrorText;
        this.tvGetToken = tvGetToken;
        this.tvMineAudioStrResult = tvMineAudioStrResult;
        this.tvRetry = tvRetry;
        this.tvRobotText = tvRobotText;
        this.tvTips = tvTips;
    }

}
