/*
 * Tracks finger direction from touch events on a RecyclerView and, when a drag starts near a list
 * edge, asks a subclass to page data. The constructor installs this object as the view's touch
 * listener. onTouch sets scrollingType to downDirection when Y grows and to upDirection when Y
 * shrinks. onScrollStateChanged runs only once the object is also added as a scroll listener. It
 * waits 100 ms after dragging begins, then calls loadNext or loadPrevious depending on edge and
 * direction.
 */
package app.delivery;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;

import java.util.List;

public abstract class ScrollPaginationListener extends RecyclerView.OnScrollListener implements View.OnTouchListener
{
	private static final String TAG = ScrollPaginationListener.class.getSimpleName();

	private final RecyclerView recyclerView;
	/**
	 * Kept by reference, so the size checks see items the caller later adds to the same list.
	 */
	private List<?> items;
	private String scrollingType = AppCommon.blankText;
	private String pendingScrollType = AppCommon.blankText;
	private int touchDownY = 0;
	private int touchUpY = 0;

	public ScrollPaginationListener(RecyclerView mRecyclerView, List<?> itemList)
	{
		this.recyclerView = mRecyclerView;
		this.items = itemList;
		this.scrollingType = AppCommon.blankText;
		this.pendingScrollType = AppCommon.blankText;
		this.touchDownY = 0;
		touchUpY = 0;
		attachTouchListener();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void attachTouchListener()
	{
		if(recyclerView != null){
			try{
				// setOnTouchListener replaces any touch listener already set on the RecyclerView.
				recyclerView.setOnTouchListener(this);
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onScrollStateChanged(final RecyclerView recyclerView, int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);
		try
		{
			DebugLog.log(TAG, "Scrolling state " + newState + " and scrollingType = " + scrollingType, 2);
			if (recyclerView != null)
			{
				// Only the start of a drag triggers a check; settling and idle states do nothing.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
				{
					// A layout manager that is neither LinearLayoutManager nor a subclass makes
					// this cast throw; the catch below swallows it, so no paging happens.
					final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					// The 100 ms delay gives onTouch time to record the direction from move events
					// before scrollingType is read.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							if (items == null || items.size() == 0)
							{
								DebugLog.log(TAG, "Scrolling list is empty so dont load.", 2);
								return;
							}

							if (layoutManager == null)
							{
								DebugLog.log(TAG, "linearLayoutManager is null so dont load.", 2);
								return;
							}

							// With 20 items and last visible position 19, a downward finger calls
							// loadNext and an upward one calls loadPrevious. When the end is not
							// in view, first visible position 0 with a downward finger also calls
							// loadNext.
							if (layoutManager.findLastVisibleItemPosition() == items.size() - 1)
							{
								if (scrollingType.equalsIgnoreCase(AppCommon.downDirection))
								{
									loadNext( AppCommon.downDirection);
									DebugLog.logMessage(TAG, "Scrolling - 1 scrolling down");
								}
								else if (scrollingType.equalsIgnoreCase(AppCommon.upDirection))
								{
									loadPrevious( AppCommon.upDirection);
									DebugLog.logMessage(TAG, "Scrolling - 4 scrolling up");
								}
							}
							else if (layoutManager.findFirstVisibleItemPosition() == 0 && scrollingType.equalsIgnoreCase(AppCommon.downDirection))
							{
								loadNext( AppCommon.downDirection);
								DebugLog.logMessage(TAG, "Scrolling - 5 scrolling down");
							}

						}
					}, 100);

				}
			}
			else {
				DebugLog.logMessage(TAG, "recyclerView is null");
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		try
		{
			final int X = (int) event.getX();
			final int Y = (int) event.getY();
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// A new gesture starts by storing its Y, which the move and up events compare
					// against.
					pendingScrollType = AppCommon.blankText;
					touchDownY = Y;
					DebugLog.logMessage(TAG, "Scrolling down - " + Y);
					break;

				case MotionEvent.ACTION_MOVE:
					// An equal Y leaves the previous direction in place, so a motionless touch
					// keeps the last gesture's direction.
					if (Y > touchDownY)
					{
						scrollingType = pendingScrollType = AppCommon.downDirection;
					}
					else if (Y < touchDownY)
					{
						scrollingType = pendingScrollType = AppCommon.upDirection;
					}
					DebugLog.logMessage(TAG, "Scrolling Move - " + Y);
					break;
				case MotionEvent.ACTION_UP:
					touchUpY = Y;
					if (Y > touchDownY)
					{
						scrollingType = pendingScrollType = AppCommon.downDirection;
					}
					else if (Y < touchDownY)
					{
						scrollingType = pendingScrollType = AppCommon.upDirection;
					}
					// Resets the stored positions so the next gesture measures from its own
					// ACTION_DOWN.
					touchDownY = 0;
					touchUpY = 0;
					DebugLog.logMessage(TAG, "Scrolling UP - " + Y);
					DebugLog.logMessage(TAG, "Scrolling RESULT - ");
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returning false leaves the event unconsumed, so the RecyclerView still handles the touch
		// and scrolls normally.
		return false;
	}

	/**
	 * This class always passes AppCommon.downDirection here.
	 */
	public abstract void loadNext(String scrollingType);

	/**
	 * This class passes AppCommon.upDirection here, and only when the last item is visible.
	 */
	public abstract void loadPrevious(String scrollingType);
}
