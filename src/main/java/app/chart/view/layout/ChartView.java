/*
 * Builds, when the view is constructed, a fixed graph of filter stages that feeds this view, and
 * picks one of two wirings from FeatureFlags.enabled. Both wirings run a threshold pass, a colour
 * adjustment with the same settings and a LabelFormatter into an animator whose second input is
 * the shared groupLayer. They differ only in whether a FilterGroup or a second ChainStage sits
 * next to the threshold pass. Each stage is registered through addNode, addFilter or addAnimator
 * after its links are made.
 */
package app.chart.view.layout;

import android.content.Context;

import app.graphics.FeatureFlags;
import app.filter.gl.ColorAdjustFilter;
import app.gl.filter2.FilterGroup;
import app.glow.bloom.ThresholdPass;
import engine.render.gl.filter.ImageLoader2;
import engine.render.gl.filter.animation.Animator2;
import engine.render.gl.filter.chain.ChainStage;
import engine.render.gl.filter.group.GroupLayer;

public class ChartView extends ImageLoader2 {
  /**
   * Assigned only in the FeatureFlags.enabled branch, so it stays null otherwise.
   */
  public FilterGroup filterGroup;
  public ColorAdjustFilter colorAdjust;
  /**
   * Created with the view and wired into the animator's input 1 in both branches.
   */
  public GroupLayer groupLayer = new GroupLayer();

  public ChartView(final Context context) {
    // Shared by both branches as the stage right after the first ChainStage.
    ThresholdPass EditRendererBean = new ThresholdPass(1, 10.0f, 0.04f);
    if (FeatureFlags.enabled) {
      // Chain: source stage -> threshold -> filter group -> color adjust -> label -> animator -> this
      filterGroup = new FilterGroup(context, 2.0f, 2.0f);
      ChainStage chainStage = new ChainStage(-1.5f, 1);
      colorAdjust = new ColorAdjustFilter();
      colorAdjust.setSaturation(1.5f);
      colorAdjust.setContrast(1.6f);
      colorAdjust.setBrightness(0.1f);
      LabelFormatter labelFormatter = new LabelFormatter();
      chainStage.connect(EditRendererBean);
      EditRendererBean.connect(filterGroup);
      filterGroup.connect(colorAdjust);
      colorAdjust.connect(labelFormatter);
      Animator2 animator = new Animator2();
      labelFormatter.connect(animator);
      groupLayer.connect(animator);
      animator.connect(this);
      // The input slots are set explicitly: the label chain goes to slot 0 and groupLayer goes to
      // slot 1.
      animator.setInput(labelFormatter, 0);
      animator.setInput(groupLayer, 1);
      addNode(chainStage);
      addNode(groupLayer);
      addFilter(filterGroup);
      addFilter(EditRendererBean);
      addFilter(colorAdjust);
      addFilter(labelFormatter);
      addAnimator(animator);


    } else {
      // Chain: source stage -> threshold -> second stage -> color adjust -> label -> animator -> this
      ChainStage chainStage = new ChainStage(-2.0f, 1);
      ChainStage chainStage2 = new ChainStage(-3.0f, 1);

      colorAdjust = new ColorAdjustFilter();
      colorAdjust.setSaturation(1.5f);
      colorAdjust.setContrast(1.6f);
      colorAdjust.setBrightness(0.1f);
      LabelFormatter labelFormatter = new LabelFormatter();
      chainStage2.connect(EditRendererBean);
      EditRendererBean.connect(chainStage);
      chainStage.connect(colorAdjust);
      colorAdjust.connect(labelFormatter);
      Animator2 animator2 = new Animator2();
      labelFormatter.connect(animator2);
      groupLayer.connect(animator2);
      animator2.connect(this);
      animator2.setInput(labelFormatter, 0);
      animator2.setInput(groupLayer, 1);


      // Here chainStage2 heads the chain and is added as a node, while chainStage sits mid-chain
      // and is added as a filter.
      addNode(chainStage2);
      addNode(groupLayer);
      addFilter(chainStage);
      addFilter(EditRendererBean);
      addFilter(colorAdjust);
      addFilter(labelFormatter);
      addAnimator(animator2);
    }
  }
}
