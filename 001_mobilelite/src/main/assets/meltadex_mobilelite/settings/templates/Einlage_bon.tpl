[HEADER]<br>
[({ALIGN_CENTER})][({FONT_APBDH})]Einlage<br>
[({FONT_AP})][({ALIGN_LEFT})]Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[LINE]<br>
[({FONT_APBDH})]Betrag [CURRENCYSNAME] [INPUTMONEYCASH]<br>
[({FONT_AP})][INPUTMONEYCOMMENT]<br>
[TSESIGNATUR]
[LINE]<br>
Unterschrift:<br>
<br>
[LINE]<br>
