/*
 * Runnable that gives focus to the wrapped EditText, then posts a ViewRunnable of kind 1 to run on
 * that same view afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class FocusRequester
  implements Runnable
{
  public final View view;
  
  public FocusRequester(EditText paramEditText)
  {
    view = paramEditText;
  }
  
  public final void run()
  {
    View localView = view;
    localView.requestFocus();
    localView.post(new ViewRunnable(localView, 1));
  }
}
