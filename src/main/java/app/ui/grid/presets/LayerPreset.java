package app.ui.grid.presets;

/** Group 1 of the collage presets: the one photo fills the picture area; six entries, as Sticker lists them. */
public class LayerPreset extends BaseFragment {

    public LayerPreset(int index) {
        super(index);
        setLayoutKey("1-1-" + index);
    }

    @Override
    public void setupLayout() {
        // One cell: nothing to cut.
    }

    @Override
    public int getLayoutCount() {
        // Keep equal to the loop bound for group 1 in Sticker.getLayouts.
        return 6;
    }
}
