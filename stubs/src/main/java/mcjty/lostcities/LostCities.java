// Plain stand-in for the Lost Cities mod: only what the Lost Weapons mod uses. Not the real program.
package mcjty.lostcities;

public class LostCities {
    public static LostCitiesImp lostCitiesImp = new LostCitiesImp();
}
