Karte: [CARDTYPE] [CARDNUMBER]<br>
Transaktions-ID: [TRANSACTIONID]<br>
Transaktionscode: [TRANSACTIONCODE]<br>
Haendler: [MERCHANTCODE]<br>
