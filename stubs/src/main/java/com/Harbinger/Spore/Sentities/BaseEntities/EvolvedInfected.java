// Plain stand-in for the Spore mod: only what the Lost Weapons mod uses. Not the real program.
package com.Harbinger.Spore.Sentities.BaseEntities;

public class EvolvedInfected extends com.Harbinger.Spore.Sentities.BaseEntities.Infected {
}
