// Stand-in for the Microsoft Maps SDK (not served): how a scene change is animated.
package com.microsoft.maps;

public enum MapAnimationKind { NONE, DEFAULT, LINEAR, BOW }
