package coil.base;

public final class R {
  private R() {
    // Hide.
  }

  public static final class id {
    private id() {
      // Hide.
    }

    public static int coil_request_manager = 0x7f0a003c;
  }
}
