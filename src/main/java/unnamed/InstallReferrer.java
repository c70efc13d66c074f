package unnamed;

import android.os.Bundle;

/**
 * Wraps the bundle that carries the install referrer.
 */
public class InstallReferrer {

  /** Bundle key holding the install referrer. */
  public static final String KEY_INSTALL_REFERRER = "install_referrer";

  /**
   * The bundle is stored by reference, so later changes to it show up in getInstallReferrer.
   */
  public final Bundle bundle;

  public InstallReferrer(final Bundle bundle) {
    this.bundle = bundle;
  }

  /**
   * Gets the install referrer from the bundle.
   *
   * @return the install referrer stored in the bundle.
   */
  public String getInstallReferrer() {
    // Bundle.getString returns null when the key is missing or holds a non-string value.
    return bundle.getString(KEY_INSTALL_REFERRER);
  }

}
