[HEADER]<br>
[({ALIGN_CENTER})][({FONT_APBDH})]Lagerbestand<br>
[({FONT_AP})][({ALIGN_LEFT})]Datum: [DATE]<br>
[LINE]<br>
[PRODUCTSCONSISTEDREPORT]<br>
[LINE]<br>
Bestand gesamt: [TOTALPRODUCTSCONSISTED]<br>
[DOUBLELINE]<br>
[FOOTER]<br>
