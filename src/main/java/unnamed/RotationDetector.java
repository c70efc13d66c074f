package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns two-finger touch events into a rotation gesture, measured as the angle in degrees of the
 * line from the first pointer to the second. A second pointer going down records the start angle,
 * and each move updates the angle and the focus midpoint. Once the angle has turned far enough,
 * onRotateStart decides whether the gesture is accepted. Later moves ask shouldRotate, and finish
 * calls onRotateEnd when the gesture ends or a pointer lifts.
 */
public class RotationDetector {
    public interface Listener {
        boolean onRotateStart( RotationDetector detector );
        boolean shouldRotate( RotationDetector detector );
        void onRotateEnd( RotationDetector detector );
    }
    public final Listener listener;
    public boolean inProgress;
    public boolean rotationReady;
    public float currentSpan, focusX, focusY;
    public float startSpan;
    public float previousSpan;
    public RotationDetector( Context context, Listener listener ) {
        this.listener = listener;
    }
    public final void finish() {
        if( !inProgress ) return;
        inProgress = false;
        if( rotationReady == true ) {
            listener.onRotateEnd( this );
            rotationReady = false;
        }
    }
    public boolean onTouchEvent( MotionEvent event ) {
        switch( event.getActionMasked() ) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                finish();
            } break;
            case MotionEvent.ACTION_MOVE: {
                if( event.getPointerCount() < 2 ) return true;
                // A gesture that onRotateStart declined ignores every move until it finishes.
                if( inProgress == true && rotationReady == false ) return true;
                currentSpan = getAngle( event );
                focusX = (event.getX( 0 ) + event.getX( 1 )) * 0.5F;
                focusY = (event.getY( 0 ) + event.getY( 1 )) * 0.5F;
                boolean wasInProgress = inProgress;
                start();
                // Moves before the threshold, and the move that starts rotation, are accepted
                // without asking shouldRotate.
                boolean canRotate = !wasInProgress || canRotate();
                if( canRotate ) {
                    // previousSpan advances only on accepted moves, so the getSpanDelta that
                    // shouldRotate sees covers all motion since the last accepted move.
                    previousSpan = currentSpan;
                    return true;
                }
            } break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // At ACTION_POINTER_DOWN the count already includes the new pointer, so this runs
                // when the second finger lands.
                if( event.getPointerCount() == 2 ) {
                    startSpan = currentSpan = previousSpan = getAngle( event );
                }
            } break;
            case MotionEvent.ACTION_POINTER_UP: {
                if( event.getPointerCount() == 2 ) {
                    finish();
                }
            } break;
        }
        return true;
    }
    public float getFocusX() {
        return focusX;
    }
    public float getFocusY() {
        return focusY;
    }
    public float getSpanDelta() {
        return currentSpan - previousSpan;
    }
    public final boolean canRotate() {
        return inProgress && rotationReady && listener.shouldRotate( this );
    }
    // Rotation starts once the angle has moved at least 5 degrees from the start.
    public final void start() {
        // For example, with a start angle of 10, the gesture does not begin at 13 but does begin
        // at 16.
        if( !inProgress && Math.abs( startSpan - currentSpan ) < 5 ) return;
        if( inProgress == false ) {
            inProgress = true;
            rotationReady = listener.onRotateStart( this );
        }
    }
    public final float getAngle( MotionEvent event ) {
        float delta_y = event.getY( 1 ) - event.getY( 0 );
        float delta_x = event.getX( 1 ) - event.getX( 0 );
        return (float)Math.toDegrees( Math.atan2( delta_y, delta_x ) );
    }
}
