/*
 * Declares what the host of a tree of zC0 nodes must supply. It has accessors for shared services
 * such as focus, text input, fonts, density, clipboard, autofill, accessibility and window info,
 * and getRoot exposes the tree's root. It also has callbacks through which nodes report being
 * attached, detached, invalidated, remeasured, positioned or changed in layout. A nested Listener
 * offers a single onCommit hook.
 */
package unnamed;

public interface ComposeOwner {

  /**
   * The default reads the Vk1.a_5 companion without using it and returns a new A51 wrapping this
   * owner, so each call yields a fresh object.
   */
  public default Uk1.a getPlacementScope() {
    Vk1$a scopeCompanion = Vk1.a_5;
    return new A51(this);
  }

  public boolean requestFocus();

  public k61 getSnapshotObserver();

  public s92 getTextToolbar();

  public D2 getAccessibilityManager();

  public pr2 getViewConfiguration();

  public zC0 getRoot();

  public tC0 getOwnerLayoutDirection();

  public void onNodeAttached(zC0 layoutNode);

  public void onNodeDetached(zC0 layoutNode);

  public Fk getAutofillTree();

  public c92 getTextInputService();

  public si0 getFontLoader();

  public yi0.a getFontFamilyResolver();

  public QV getDensity();

  public BC0 getSharedDrawScope();

  /**
   * The two flags tell the owner whether the invalidation also reaches the parent's measure and
   * the parent's layout.
   */
  public void onNodeInvalidated(
      zC0 node, boolean affectsParentMeasure, boolean affectsParentLayout);

  public void onNodePositioned(zC0 node, boolean affectsLookahead);

  public void onNodeRemeasured(
      zC0 layoutNode, boolean affectsParentLookahead, boolean affectsParentMeasure);

  public void runWithoutSnapshot(Qk0<Xi2> block);

  public pk getAutofill();

  public void onLayoutChange(zC0 layoutNode);

  public ev2 getWindowInfo();

  public RR0 getModifierLocalManager();

  public Vh0 getFocusOwner();

  public WY1 getSoftwareKeyboardController();

  public J00 getDragAndDropManager();

  public jp1 getPointerIconService();

  public Pq0 getHapticFeedBack();

  public boolean getShowLayoutBounds();

  public void setShowLayoutBounds(boolean value);

  public interface Listener {

    public void onCommit();
  }

  public UC getClipboardManager();

  public oy0 getInputModeManager();

  public Y51 measureLayout(_f modifier, _g constraints);

  public void registerObserver(bq$b observer);

  public long localToScreen(long localPosition);

  public void sendPendingChanges();

  public void onFrame();
}
