// Plain stand-in for JEI (Just Enough Items): only what the Lost Weapons mod uses. Not the real program.
package mezz.jei.api.recipe;

// The ingredients the player is looking up; the stand-in never has any.
public interface IFocusGroup {
}
