// Stand-in for the OTP view library's listener, which no registry serves here.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
