package callback;

/** Marks the receiver of a RewardDialog's results (a listeners.PlayAreaHolder). */
public interface RewardDialogListener {
}
