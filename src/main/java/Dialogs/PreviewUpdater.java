package Dialogs;

/**
 * Recomputes the owner's preview once the settings have stopped changing for the delay.
 */
class PreviewUpdater extends obfuscated.DelayedUpdater {

	final FillHolesDialog owner;

	PreviewUpdater(FillHolesDialog owner, int delay) {
		super(delay);
		this.owner = owner;
	}

	@Override
	protected void delayedUpdate() {
		owner.updatePreview();
	}
}
