[({ALIGN_CENTER})][({FONT_APBDH})]Testseite<br>
[({FONT_AP})][({ALIGN_LEFT})][LINE]<br>
Links<br>
[({ALIGN_CENTER})]Mitte<br>
[({ALIGN_RIGHT})]Rechts<br>
[({ALIGN_LEFT})][DOUBLELINE]<br>
ABCDEFGHIJKLMNOPQRSTUVWXYZ<br>
abcdefghijklmnopqrstuvwxyz<br>
0123456789 .,;:-+*/=%<br>
[LINE]<br>
