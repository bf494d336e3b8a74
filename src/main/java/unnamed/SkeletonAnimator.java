package unnamed;

/**
 * Moves a model's vertices by the bones of a skeleton's bone layer, for the bind pose given; a
 * skeleton without bones leaves the model as it is.
 */
public class SkeletonAnimator {
	static void apply(ModelData model, AnimationSet skeleton, int pose) {
		SceneLayer bones = skeleton.getAuxData();
		if (bones != null) {
			ModelData.applyTexture(model, bones, pose);
		}
	}
}
